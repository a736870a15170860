package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * A screen's own menu bar inside a fragment layout (its items come from app:menu). It starts
 * hidden; the screen shows it once it is ready and gets item clicks through [onMenuClickListener].
 */
class MenuBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle,
) : Toolbar(context, attrs, defStyleAttr) {

    var isVisible: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            // false uses GONE, so a hidden bar takes no room in the layout.
            visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Receives the clicks on this bar's menu items. */
    var onMenuClickListener: OnMenuItemClickListener? = null
        set(value) {
            field = value
            // The field and the Toolbar listener are set together, so the getter returns what
            // receives the clicks; null removes it.
            setOnMenuItemClickListener(value)
        }
}
