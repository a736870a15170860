package overlay

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.ui.overlay.PopupPositions
import app.ui.overlay.TooltipBuilder
import app.ui.overlay.TooltipContainer
import app.ui.overlay.TooltipGravity
import ir.soldevia.hami.R
import java.lang.ref.WeakReference

/**
 * A small text bubble shown in its own window next to an anchor view. It is built from a
 * [TooltipBuilder]; the code that shows it (TooltipShowRunnable) creates the view tree
 * ([popupView] holding [contentView] with [textView], and the optional [overlayView]), works out
 * the [positions] and adds the window; [dismiss] removes it.
 */
class Tooltip(val context: Context, builder: TooltipBuilder) {

    val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /** Popup window type and keyboard behaviour of the tooltip window. */
    val windowType: Int = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
    val softInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED

    val anchorRef: WeakReference<View>? = builder.anchorView?.let { WeakReference(it) }
    val followAnchor: Boolean = builder.followAnchor
    val offset: Point = builder.offset ?: Point(0, 0)
    val text: CharSequence? = builder.text
    val typeface: Typeface? = builder.typeface
    val showArrow: Boolean = builder.showArrow
    val showOverlay: Boolean = builder.overlay

    /** Placement order; the show code moves its chosen gravity to the front. */
    val gravities: List<TooltipGravity> =
        listOf(TooltipGravity.TOP, TooltipGravity.BOTTOM, TooltipGravity.LEFT, TooltipGravity.RIGHT, TooltipGravity.CENTER)

    /** Padding of the text, and the space the arrow takes. */
    val padding: Int
    val textStyle: Int
    val overlayStyle: Int = builder.styleId
    val backgroundDrawable: TooltipTextDrawable?
    val layoutId: Int = R.layout.tooltip_text
    val textViewId: Int = android.R.id.text1
    val animationId: Int = android.R.anim.fade_in
    val fitSystemWindows: Boolean = false

    var isShowing: Boolean = false
    var isVisible: Boolean = false
    var isAttached: Boolean = false
    var positions: PopupPositions? = null
    var popupView: TooltipContainer? = null
    var overlayView: TooltipOverlay? = null
    lateinit var contentView: View
    lateinit var textView: TextView

    init {
        // The style (builder.styleId, or the one the theme names under defStyleAttr) gives the
        // padding, the text appearance and the bubble colour.
        val array = context.obtainStyledAttributes(null, TooltipStyleable.TOOLTIP, builder.defStyleAttr, builder.styleId)
        val density = context.resources.displayMetrics.density
        padding = array.getDimensionPixelSize(2, (16 * density).toInt())
        textStyle = array.getResourceId(1, android.R.style.TextAppearance_Small_Inverse)
        val color = array.getColor(0, 0xE6212121.toInt())
        array.recycle()
        backgroundDrawable = TooltipTextDrawable(color, 8 * density)
    }

    /** Moves the bubble by (x, y) from the content position worked out for it. */
    fun offsetBy(x: Float, y: Float) {
        val point = positions?.contentPoint ?: return
        if (!::contentView.isInitialized) return
        contentView.translationX = point.x + x
        contentView.translationY = point.y + y
        positions?.offsetX = x
        positions?.offsetY = y
    }

    /** Removes the tooltip window if it is shown. */
    fun dismiss() {
        val view = popupView
        if (isShowing && view != null && view.isAttachedToWindow) {
            windowManager.removeView(view)
        }
        isShowing = false
        isVisible = false
    }
}
