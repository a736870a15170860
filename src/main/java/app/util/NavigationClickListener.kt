package app.util

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Toolbar navigation click of a sheet; [kind] 1 closes the sheet [target] (a dialog fragment).
 */
class NavigationClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other kind does nothing; kind 1 throws if target is not a DialogFragment.
        when (kind) {
            1 -> (target as DialogFragment).dismiss()
        }
    }
}
