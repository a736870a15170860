/*
 * Routes values observed for an inquiry screen to the InquiryFragment, and kind picks the
 * reaction. Kind 0 reads an inquiry from a Bundle and binds it, kind 1 drives the screen's own
 * loading of the inquiry, and other kinds drive the progress dialog around an action on it. For
 * kinds 1 and above the value must be a non-null Resource, and Success, Error and any other
 * Resource each lead to different view changes. The path for other kinds also writes the updated
 * inquiry back into the profile view model.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import app.event.Error
import app.event.Loading
import app.event.Resource
import app.event.Success
import app.chat.state.ProfileViewModel
import app.misc.ToastHelper
import com.google.android.material.snackbar.Snackbar
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.fragment.InquiryFragment
import ir.soldevia.hami.model.Inquiry
import ir.soldevia.hami.model.InquiryAction
import ui.binding.FragmentInquiryBinding
import android.view.View

class InquiryHandler(private val fragment: InquiryFragment, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                (arg as Bundle?)?.let { arg1 ->
                    (if (Build.VERSION.SDK_INT >= 33) arg1.getSerializable("inquiry", Inquiry::class.java) else arg1.getSerializable("inquiry") as Inquiry?)?.let {
                        fragment.bindInquiry(it)
                    }
                }
            }
            1 -> {
                val arg2 = arg as Resource
                if (arg2 is Success) {
                    fragment.hideProgress()
                    val data = arg2.payload as InquiryAction?
                    if (data != null && data.data != null) {
                        val inquiry = data.data
                        // The submit button is shown again only after a non-null inquiry is bound,
                        // so a Success without data leaves it as the loading branch left it.
                        fragment.bindInquiry(inquiry!!)
                        (fragment.binding as FragmentInquiryBinding).submitButton.visibility = View.VISIBLE
                    }
                } else if (arg2 is Error) {
                    fragment.setLoading(false)
                } else {
                    (fragment.binding as FragmentInquiryBinding).submitButton.visibility = View.INVISIBLE
                    (fragment.binding as FragmentInquiryBinding).infoView.visibility = View.INVISIBLE
                    // Any Resource that is neither Success nor Error counts as loading here, and
                    // the submit button and info view stay hidden until a result arrives.
                    fragment.setLoading(true)
                }
            }
            else -> {
                when (val arg2 = arg as Resource) {
                    is Success -> {
                        fragment.progressDialog.dismiss()
                        val data = arg2.payload as InquiryAction?
                        if (data != null) {
                            val app = MyApp.instance
                            // The toast appears only when the action carries a message, but the
                            // view model update below runs either way.
                            data.message?.let { ToastHelper.makeLongTextToast(app, it).show() }
                            val viewModel = fragment.profileViewModel.value
                            val updateInquiry = data.data
                            val liveData = viewModel.inquiry
                            // Replaces the inquiry inside the currently held action, if there is one
                            val current = liveData.value
                            // When the view model holds no action yet, the updated inquiry is
                            // dropped rather than stored.
                            val currentAction = current?.payload as InquiryAction?
                            if (currentAction != null) liveData.setValue(
                                Success(2, currentAction.copy(data = updateInquiry))
                            )
                        }
                    }
                    is Error -> {
                        val str = arg2.tag
                        // Only a non-empty tag is shown, and duration 0 is Snackbar's long length.
                        // The dialog is dismissed in both cases.
                        if (!(str == null || str.isEmpty())) {
                            Snackbar
                                .make(
                                    fragment.requireView(),
                                    arg2.tag as CharSequence, 0
                                )
                                .show()
                        }
                        fragment.progressDialog.dismiss()
                    }
                    is Loading -> {
                        fragment.progressDialog.show()
                    }
                }
            }
        }
    }
}
