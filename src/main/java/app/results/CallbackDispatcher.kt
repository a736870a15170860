package app.results

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.event.Error
import app.event.Success
import app.misc.navigateSafely
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.LoginFragment
import ui.binding.FragmentLoginBinding

/**
 * Handles the result of a screen's request, observed through an observers.ObserverAdapter; [kind]
 * picks the screen ([target]). Kind 8: the login screen's "send code" result.
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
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
        }
        return Unit
    }
}
