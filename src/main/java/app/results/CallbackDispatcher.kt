package app.results

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import android.app.Activity
import android.content.Intent
import app.event.Error
import app.event.Loading
import app.event.Success
import app.misc.ToastHelper
import ir.soldevia.hami.activity.CreateMediaActivity
import app.misc.navigateSafely
import app.misc.setPreviousResult
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.LoginFragment
import ui.binding.FragmentLoginBinding
import ui.binding.FragmentSignupBinding
import ir.soldevia.hami.fragment.SignupFragment
import ir.soldevia.hami.model.UserAuth
import ir.soldevia.hami.model.MediaAction
import app.chat.state.AccountViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.showMessage
import ir.soldevia.hami.fragment.InquiryRateFragment
import ir.soldevia.hami.model.InquiryAction
import ui.binding.FragmentInquiryRateBinding

/**
 * Handles the result of a screen's request, observed through an observers.ObserverAdapter; [kind]
 * picks the screen ([target]). Kind 8: the login screen's "send code" result; kind 14: the
 * signup form's result; kind 7: the inquiry rating sheet's result.
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val activity = target as CreateMediaActivity
                when (p1) {
                    // While uploading, the send action turns into the spinner.
                    is Loading -> {
                        activity.loading = true
                        activity.invalidateOptionsMenu()
                    }
                    // The post is published: the screen closes with an OK result holding the new post.
                    is Success -> {
                        activity.loading = false
                        activity.setResult(Activity.RESULT_OK, Intent().putExtra("item", (p1.payload as MediaAction?)?.data))
                        activity.finish()
                    }
                    // The send action comes back and the server's message is shown.
                    is Error -> {
                        activity.loading = false
                        activity.invalidateOptionsMenu()
                        ToastHelper.makeShortTextToast(activity, p1.tag ?: "").show()
                    }
                }
            }
            8 -> {
                val fragment = target as LoginFragment
                when (p1) {
                    // The code was sent to the number: the verification screen asks for it.
                    is Success -> {
                        fragment.progressDialog.dismiss()
                        fragment.findNavController().navigateSafely(
                            R.id.action_loginFragment_to_verificationFragment,
                            bundleOf("isChangeProcess" to false)
                        )
                    }
                    // The server's message is shown under the number field.
                    is Error -> {
                        fragment.progressDialog.dismiss()
                        (fragment.binding as FragmentLoginBinding).tilMobile.error = p1.tag
                    }
                }
            }
            14 -> {
                val fragment = target as SignupFragment
                when (p1) {
                    // The account was made: its user, with the access token, becomes the app's
                    // user and the signup sheet closes.
                    is Success -> {
                        fragment.progressDialog.dismiss()
                        val info = (p1.payload as UserAuth?)?.data
                        if (info != null) {
                            val user = info.user
                            user.token = info.accessToken
                            ViewModelProvider(fragment.requireActivity())[AccountViewModel::class.java]
                                .updateUser(user, false)
                            fragment.findNavController().navigateUp()
                        }
                    }
                    // The server's message is shown under the username field.
                    is Error -> {
                        fragment.progressDialog.dismiss()
                        (fragment.binding as FragmentSignupBinding).usernameLayout.error = p1.tag
                    }
                }
            }
            7 -> {
                val fragment = target as InquiryRateFragment
                val submit = (fragment.binding as FragmentInquiryRateBinding).btnSubmit
                when (p1) {
                    // While the rating is sent the button cannot send it again.
                    is Loading -> submit.isEnabled = false
                    // The rating was saved: the server's message is shown, the rated inquiry goes back to its
                    // screen (its "rate" result) and the sheet closes.
                    is Success -> {
                        submit.isEnabled = true
                        (p1.payload as InquiryAction?)?.message?.let { fragment.requireContext().showMessage(it) }
                        (p1.payload as InquiryAction?)?.data?.let { fragment.setPreviousResult(bundleOf("inquiry" to it), "rate") }
                        fragment.findNavController().navigateUp()
                    }
                    // The button comes back and the server's message is shown.
                    is Error -> {
                        submit.isEnabled = true
                        fragment.requireContext().showMessage(p1.tag)
                    }
                }
            }
        }
        return Unit
    }
}
