package app.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import ir.soldevia.hami.fragment.VerificationFragment
import ir.soldevia.hami.view.ExoPlayerRecyclerView

// Click listener shared by many views; kind selects the action performed on target.
// (R8 had merged library click lambdas into it as well; those kinds are kept verbatim in
// r8-split/app/ui/ClickDispatcherLibraryPart.kt, out of the build.)
class ClickDispatcher(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * The unchecked cast is needed where kind 18 casts target to a function type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // target must be of the type its kind expects; a mismatch throws ClassCastException only
        // when the view is clicked.
        when (kind) {
            // popBackStack returns false and does nothing when the back stack has nothing left to
            // pop.
            0 -> (target as VerificationFragment).findNavController().popBackStack()
            9 -> (target as ExoPlayerRecyclerView).onVideoClicked()
            // Here target is the click function itself, and it receives the clicked view.
            18 -> (target as (View) -> Any?).invoke(view)
            // Kinds 22 and 24 both just dismiss the dialog.
            22 -> (target as DialogFragment).dismiss()
            24 -> (target as DialogFragment).dismiss()
            // Kinds 26 and 27 take the click and do nothing. Any kind not listed here is ignored
            // just as quietly.
            26 -> {
                // the header's handler takes no action for this click
            }
            27 -> {
                // the header's handler takes no action for this click
            }
        }
    }
}
