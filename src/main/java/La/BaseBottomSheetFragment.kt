package La

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.BaseBindingFragment

/**
 * The sheets' binding base (app.ui.BaseBindingFragment) for screens that keep their binding untyped and
 * cast it where they read it. A sheet with a header ([hasHeader]) gets the toolbar wired up.
 */
abstract class BaseBottomSheetFragment(inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding?) :
    BaseBindingFragment<ViewBinding>(inflate) {

    /** Whether the sheet shows its title bar; none by default. */
    open fun hasHeader(): Boolean = false

    /**
     * Only sheets that override hasHeader to return true get a toolbar, since the base sheet
     * answers false.
     */
    override fun hasToolbar(): Boolean = hasHeader()
}
