package backpress

import androidx.activity.OnBackPressedCallback
import ir.soldevia.hami.activity.CommentActivity

/**
 * Back on a screen with a text input. Kind 1 (CommentActivity): the keyboard is closed before the
 * screen is left, so it does not stay open over the screen below.
 */
class BackPressedCallback(val activity: Any?, val kind: Int) : OnBackPressedCallback(true) {
    /**
     * The callback starts enabled, so for any other kind back is consumed and nothing happens.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            1 -> {
                // Throws if activity is not a CommentActivity.
                val commentActivity = activity as CommentActivity
                commentActivity.hideKeyboard()
                commentActivity.finish()
            }
        }
    }
}
