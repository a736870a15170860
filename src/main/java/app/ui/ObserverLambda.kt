package app.ui

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.chat.state.AccountViewModel
import app.event.Error
import app.event.Resource
import app.event.Success
import com.google.android.material.snackbar.Snackbar
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.User

/**
 * Observer body of the profile screen's requests (wrapped in observers.ObserverAdapter). Kind 3
 * (app.story.DialogClickListener kind 3, the sign-out dialog) handles the logout result; it is the
 * only kind anything builds.
 */
class ObserverLambda(val screen: ProfileScreenFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 3) {
            // A non-Resource value throws ClassCastException. A null value falls through to the
            // else branch and does nothing.
            onSignedOut(value as Resource?)
        }
    }

    /**
     * Success clears the local user (and its stored key), shows the server's message and leaves
     * the screen; Error shows the error text in a snackbar when there is one; Loading waits.
     */
    private fun onSignedOut(result: Resource?) {
        when (result) {
            is Success -> {
                // The view model is scoped to the activity, so the cleared user reaches every
                // screen that shares it.
                val account = ViewModelProvider(screen.requireActivity())[AccountViewModel::class.java]
                account.updateUser(User(), true)
                // A null payload or an empty message shows no toast. The screen is left either
                // way.
                val message = (result.payload as Empty?)?.message
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(screen.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
                screen.findNavController().navigateUp()
            }
            is Error -> {
                // The error text is carried in the tag. When it is null or empty the failure shows
                // nothing.
                val errMsg = result.tag
                if (!errMsg.isNullOrEmpty()) {
                    Snackbar.make(screen.requireView(), errMsg, Snackbar.LENGTH_LONG).show()
                }
            }
            else -> Unit
        }
    }
}
