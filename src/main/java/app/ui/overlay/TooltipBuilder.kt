package app.ui.overlay

import android.graphics.Point
import android.graphics.Typeface
import android.view.View

/**
 * Settings of one tooltip before it is built: where it points ([anchorView], moved by [offset]),
 * what it says ([text], [typeface]), its look ([styleId] with [defStyleAttr] as the theme
 * attribute holding the default style) and whether it has an arrow and a pulsing overlay.
 */
class TooltipBuilder {
    /**
     * styleId and defStyleAttr start at 0, Android's value for no style resource and no theme
     * attribute.
     */
    var styleId: Int = 0
    var defStyleAttr: Int = 0
    /**
     * The arrow and the overlay are on by default.
     */
    var showArrow: Boolean = true
    var overlay: Boolean = true
    var anchorView: View? = null
    var offset: Point? = null
    var typeface: Typeface? = null
    var text: CharSequence? = null

    /** Whether the tooltip closes when its anchor leaves the window. */
    var followAnchor: Boolean = false
}
