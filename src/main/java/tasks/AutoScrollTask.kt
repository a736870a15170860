package tasks

import ir.soldevia.hami.fragment.ProfileFragment
import ir.soldevia.hami.fragment.changeState
import ui.binding.ProfileBinding

/**
 * Delayed steps of the profile screen, chosen by [kind]. Kind 6 runs a few seconds after the
 * profile opens: the extended chat button (shown with its label, state 0) folds to its icon
 * (state 1). Nothing happens once the view is gone.
 */
class AutoScrollTask(private val kind: Int, private val fragment: ProfileFragment) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                // The delay can outlast the view. Without this check, the fold would reach the
                // binding of a destroyed view.
                if (fragment.view == null) return
                (fragment.binding as ProfileBinding).banner.changeState(1)
            }
            else -> throw IllegalArgumentException("No auto-scroll task of kind $kind")
        }
    }
}
