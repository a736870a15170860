/*
 * Handles keys on the saved-media screen. Only action 1 with key code 4 is consumed and returns
 * true; every other event returns false so default handling continues.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import ir.soldevia.hami.fragment.SavedMediaFragment

class SavedMediaKeyListener(private val fragment: SavedMediaFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent) =
        if (event.action == 1 && keyCode == 4) {
            when(fragment.binding.cbAllSelect.visibility) {
                // When cbAllSelect has visibility 0, ivMedia is re-enabled, delete and move are
                // disabled and dimmed to 0.4, and then clearSelection runs.
                0 -> {
                    fragment.binding.apply {
                        ivMedia.isEnabled = !false; btnDelete.isEnabled = false; btnMove.isEnabled = false
                        btnDelete.alpha = 0.4f; btnMove.alpha = 0.4f
                    }
                    fragment.clearSelection()
                }
                else -> if (fragment.childFragmentManager.fragments.size > 0)
                    fragment.childFragmentManager.popBackStack()
                else if (fragment.fragmentManager != null)
                    fragment.parentFragmentManager.popBackStack()
            }
            true
        } else
            false
}
