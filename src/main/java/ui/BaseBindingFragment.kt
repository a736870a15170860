package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * app.ui.BaseBindingFragment for sheets that state their flags as properties: [isBottomSheet] and
 * [hasToolbar] decide what the base wires up, and [title] is the toolbar's title.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB?) :
    app.ui.BaseBindingFragment<VB>(inflate) {

    /** Whether the bottom-sheet progress and retry views are wired up; none by default. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    protected open val isBottomSheet: Boolean
        @JvmName("isBottomSheetFlag") get() = false

    override fun isBottomSheet(): Boolean = isBottomSheet

    /** Whether the toolbar is wired up; none by default. */
    override val hasToolbar: Boolean
        get() = false

    override fun hasToolbar(): Boolean = hasToolbar

    /** The toolbar's title (null without a toolbar). */
    var title: String?
        get() = toolbar?.title?.toString()
        set(value) {
            setToolbarTitle(value)
        }
}
