/*
 * Shows or dismisses a tooltip for an anchor button, depending on `kind`. The show path (kind 0)
 * picks a text by the anchor's id and configures a `TooltipBuilder`. From it, the path builds a
 * `Tooltip` and, on first use, creates its popup view tree: optional overlay, inflated layout and
 * text view. It then computes screen positions for the first gravity, which is forced to TOP. It
 * adjusts the background drawable's arrow, adds the popup to the `WindowManager` and runs the
 * enter animation. Any other kind dismisses the tooltip that the show path stored on the
 * `VideoHolder`, so a show run must come first for the dismiss to find anything.
 */
package app.ui2

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.text.Html
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.MediaListAdapter as VideoHolder
import ir.soldevia.hami.R
import app.ui.overlay.AttachCallback
import app.ui.overlay.AttachStateListener
import overlay.OverlayDrawable
import app.ui.overlay.PopupPositions
import overlay.Tooltip
import app.ui.overlay.TooltipBuilder
import app.ui.overlay.TooltipContainer
import app.ui.overlay.TooltipGravity
import overlay.TooltipOverlay
import overlay.TooltipStyleable
import androidx.core.content.res.ResourcesCompat as ResourceColors
import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper
import timber.log.Timber

class TooltipShowRunnable : Runnable {
    val host: TouchHost
    val anchorView: View
    val kind: Int

    /**
     * The third argument is not stored. Only `kind` decides which branch `run` takes.
     */
    constructor(host: TouchHost, view: View, unused: Int, kind: Int) {
        this.kind = kind
        this.host = host
        this.anchorView = view
    }

    override fun run() {
        when (kind) {
            0 -> {
                val controller = host.config
                val id = anchorView.id
                // Only these three anchor ids have texts. Any other id returns at once, without
                // building a tooltip or changing the holder's stored tooltip.
                val text = when {
                    id == R.id.btnUpload -> R.string.tooltip_upload
                    id == R.id.btnInsightMessaging -> R.string.tooltip_insight
                    id == R.id.btnInsightInbox -> R.string.tooltip_insight_inbox
                    else -> null
                } ?: return
                // The cast throws if the host's config target is not a `VideoHolder`. Its activity
                // serves as the context for strings, fonts, inflation and animations below.
                val e = controller.target as VideoHolder
                val context = e.activity
                val content = context.getString(text)

                // Builder defaults, then the values for this tooltip
                val builder = TooltipBuilder()
                builder.styleId = 2132083586
                builder.defStyleAttr = 2130971093
                builder.showArrow = true
                builder.overlay = true
                builder.anchorView = anchorView
                builder.offset = Point(0, -20)
                builder.showArrow = false
                builder.defStyleAttr = 0
                builder.styleId = 2132083584
                builder.typeface = ResourceColors.getFont(context, 2131296257)
                builder.overlay = false
                builder.text = content
                if (builder.anchorView == null && builder.offset == null) {
                    throw IllegalArgumentException("missing anchor point or anchor view")
                }
                val tooltip = Tooltip(context, builder)
                // TOP is moved to the front of the tooltip's gravity list below, so it is the
                // gravity used for positioning.
                val gravity = TooltipGravity.TOP

                // Shows the tooltip window above the anchor view
                if (!tooltip.isShowing) {
                    val followAnchor = tooltip.followAnchor
                    val anchorRef = tooltip.anchorRef
                    // When the tooltip follows its anchor, an anchor reference that has been
                    // cleared stops the show, and only the holder assignment at the end still
                    // happens.
                    if (!followAnchor || anchorRef?.get() != null) {
                        // Visibility is reset here so that the enter animation further down runs
                        // once, after the window is added.
                        tooltip.isVisible = false
                        val windowToken = anchorView.windowToken
                        val params = WindowManager.LayoutParams()
                        params.gravity = 51
                        params.width = -1
                        params.height = -1
                        params.format = -3
                        params.flags = (params.flags or 0x20) and 8.inv() or 0x70300
                        params.type = tooltip.windowType
                        params.token = windowToken
                        params.softInputMode = tooltip.softInputMode
                        // The hex hash of the tooltip object is appended to the window title, so
                        // each tooltip window gets a distinct title.
                        params.setTitle("ToolTip:" + Integer.toHexString(tooltip.hashCode()))
                        val popupView = tooltip.popupView
                        val padding = tooltip.padding
                        val showArrow = tooltip.showArrow
                        val drawable = tooltip.backgroundDrawable
                        // The view tree is built only when the tooltip has no popup yet; otherwise
                        // the existing `popupView` and `contentView` are reused.
                        if (popupView == null) {
                            val container = TooltipContainer(tooltip, context)
                            // An overlay is created only when overlays are enabled and none
                            // exists, which keeps a second overlay from stacking.
                            if (tooltip.showOverlay && tooltip.overlayView == null) {
                                val overlay = TooltipOverlay(context, null, 0)
                                val overlayStyle = tooltip.overlayStyle
                                overlay.setImageDrawable(OverlayDrawable(context, overlayStyle))
                                val array = context.theme.obtainStyledAttributes(overlayStyle, TooltipStyleable.OVERLAY)
                                array.getDimensionPixelSize(0, 0)
                                array.recycle()
                                tooltip.overlayView = overlay
                                overlay.setAdjustViewBounds(true)
                                overlay.layoutParams = ViewGroup.LayoutParams(-2, -2)
                            }
                            // The container is passed so the layout's params resolve, but the
                            // inflated view is not attached here; it is added to the container
                            // explicitly further down.
                            val view = LayoutInflater.from(context).inflate(tooltip.layoutId, container, false)
                            val themed = ThemedContextWrapper(context, tooltip.textStyle)
                            val createdTextView = AppCompatTextView(themed, null)
                            tooltip.textView = createdTextView
                            createdTextView.id = android.R.id.text1
                            val group = view as ViewGroup
                            group.addView(tooltip.textView)
                            // The lookup searches the inflated layout, now including the added
                            // `AppCompatTextView`, for `textViewId`. Its result replaces
                            // `tooltip.textView`, and every later use of the text view refers to
                            // the found view.
                            val textView: TextView = view.findViewById(tooltip.textViewId)
                            tooltip.textView = textView
                            if (drawable != null) {
                                textView.background = drawable
                            }
                            // With an arrow the full padding is used, otherwise half: a padding of
                            // 20 gives 20 or 10 on each side.
                            if (showArrow) {
                                textView.setPadding(padding, padding, padding, padding)
                            } else {
                                val half = padding / 2
                                textView.setPadding(half, half, half, half)
                            }
                            val tooltipText: CharSequence? = tooltip.text
                            // A `Spannable` keeps its spans. Any other text must be a `String`,
                            // which is parsed as HTML; a null or non-`String` value fails the
                            // cast.
                            textView.text = if (tooltipText is Spannable) tooltipText else Html.fromHtml(tooltipText as String)
                            val typeface = tooltip.typeface
                            if (typeface != null) {
                                textView.typeface = typeface
                            }
                            val overlayView = tooltip.overlayView
                            if (overlayView != null) {
                                // The overlay is added before the content, so it sits beneath it
                                // in the frame.
                                container.addView(overlayView, FrameLayout.LayoutParams(-2, -2))
                            }
                            container.addView(view, FrameLayout.LayoutParams(-2, -2))
                            container.setMeasureAllChildren(true)
                            // Measuring before the window exists gives `measuredWidth` and
                            // `measuredHeight` values for the position arithmetic below. Measuring
                            // all children includes gone ones.
                            container.measure(0, 0)
                            Timber.d("viewContainer size: " + container.measuredWidth + ", " + container.measuredHeight)
                            Timber.d("contentView size: " + view.measuredWidth + ", " + view.measuredHeight)
                            // AttachCallback kinds 0 and 1, both bound to this tooltip, are hooked
                            // to the text view's attach and detach events.
                            val textListener = AttachStateListener()
                            textListener.target = AttachCallback(0, tooltip)
                            textListener.extra = AttachCallback(1, tooltip)
                            tooltip.textView.addOnAttachStateChangeListener(textListener)
                            tooltip.contentView = view
                            tooltip.popupView = container
                        }

                        // The list is copied, TOP is removed and then reinserted at index 0, so
                        // [A, TOP, B] becomes [TOP, A, B]. A list without TOP simply gets it
                        // prepended.
                        val gravities = tooltip.gravities.toCollection(ArrayList())
                        gravities.remove(gravity)
                        gravities.add(0, gravity)
                        val anchor = anchorRef?.get()
                        val offset = tooltip.offset
                        val positions: PopupPositions?
                        if (tooltip.popupView == null || gravities.isEmpty()) {
                            positions = null
                        } else {
                            // Only the first gravity is taken; the remaining entries are not tried
                            // here.
                            val first = gravities.removeAt(0)
                            Timber.d("findPosition. $first, offset: $offset")
                            val rect = Rect()
                            val location = intArrayOf(0, 0)
                            // The centre starts at the tooltip offset and gains the anchor's
                            // centre in screen coordinates.
                            val center = PointF(offset)
                            anchorView.getWindowVisibleDisplayFrame(rect)
                            if (anchor != null) {
                                anchor.getLocationOnScreen(location)
                                center.x += anchor.width / 2 + location[0]
                                center.y += anchor.height / 2 + location[1]
                                // The location starts at the anchor's top-left on screen and moves
                                // to a reference point chosen by ordinal: 0 is the middle of the
                                // left edge, 1 the middle of the right edge, 2 the top centre, 3
                                // the bottom centre and 4 the centre. For an 80×40 anchor at
                                // (100,200), ordinal 3 gives (140,240).
                                when (first.ordinal) {
                                    0 -> location[1] += anchor.height / 2
                                    1 -> {
                                        location[0] += anchor.width
                                        location[1] += anchor.height / 2
                                    }
                                    2 -> location[0] += anchor.width / 2
                                    3 -> {
                                        location[0] += anchor.width / 2
                                        location[1] += anchor.height
                                    }
                                    4 -> {
                                        location[0] += anchor.width / 2
                                        location[1] += anchor.height / 2
                                    }
                                }
                            }
                            // The tooltip offset is applied last. An offset of (0,-20) turns
                            // (140,240) into (140,220).
                            location[0] += offset.x
                            location[1] += offset.y
                            Timber.v("anchorPosition: " + location[0] + ", " + location[1])
                            Timber.v("centerPosition: $center")
                            Timber.v("displayFrame: $rect")
                            val measuredWidth = tooltip.contentView.measuredWidth
                            val measuredHeight = tooltip.contentView.measuredHeight
                            Timber.i("contentView size: $measuredWidth, $measuredHeight")
                            val contentPosition = Point()
                            val arrowPosition = Point()
                            val arrowPadding = tooltip.padding
                            // The content's top-left is placed beside the reference point
                            // according to ordinal. For ordinal 2, 200×60 content and point
                            // (140,180), it sits at (40,120), centred above. The arrow then goes
                            // at the content's mid-axis minus half the padding.
                            when (first.ordinal) {
                                0 -> {
                                    contentPosition.x = location[0] - measuredWidth
                                    val half = measuredHeight / 2
                                    contentPosition.y = location[1] - half
                                    arrowPosition.y = half - arrowPadding / 2
                                }
                                1 -> {
                                    contentPosition.x = location[0]
                                    val half = measuredHeight / 2
                                    contentPosition.y = location[1] - half
                                    arrowPosition.y = half - arrowPadding / 2
                                }
                                2 -> {
                                    val half = measuredWidth / 2
                                    contentPosition.x = location[0] - half
                                    contentPosition.y = location[1] - measuredHeight
                                    arrowPosition.x = half - arrowPadding / 2
                                }
                                3 -> {
                                    val half = measuredWidth / 2
                                    contentPosition.x = location[0] - half
                                    contentPosition.y = location[1]
                                    arrowPosition.x = half - arrowPadding / 2
                                }
                                4 -> {
                                    contentPosition.x = location[0] - measuredWidth / 2
                                    contentPosition.y = location[1] - measuredHeight / 2
                                }
                            }
                            // Without an anchor, the content is pushed a further half of the
                            // overlay's measured size along the gravity's axis; ordinal 4 gets no
                            // shift.
                            if (anchor == null) {
                                val overlayView = tooltip.overlayView
                                if (overlayView != null) {
                                    when (first.ordinal) {
                                        0 -> contentPosition.x -= overlayView.measuredWidth / 2
                                        1 -> contentPosition.x += overlayView.measuredWidth / 2
                                        2 -> contentPosition.y -= overlayView.measuredHeight / 2
                                        3 -> contentPosition.y += overlayView.measuredHeight / 2
                                    }
                                }
                            }
                            Timber.v("arrowPosition: $arrowPosition")
                            Timber.v("centerPosition: $center")
                            Timber.v("contentPosition: $contentPosition")
                            // The display frame, arrow point, centre, content position, gravity
                            // and window params travel together into the tooltip's state.
                            positions = PopupPositions(rect, PointF(arrowPosition), center, PointF(contentPosition), first, params)
                        }

                        if (positions != null) {
                            // The showing flag is set before the window is added; the animation
                            // check further down depends on it.
                            tooltip.isShowing = true
                            tooltip.positions = positions
                            // A following tooltip also hooks AttachCallback kind 2 to the anchor's
                            // attach state.
                            if (followAnchor && anchorRef?.get() != null) {
                                val followed = anchorRef!!.get()!!
                                val anchorListener = AttachStateListener()
                                anchorListener.extra = AttachCallback(2, tooltip)
                                followed.addOnAttachStateChangeListener(anchorListener)
                            }
                            if (drawable != null) {
                                // With an arrow, the drawable gets half the padding and the arrow
                                // point shifted by the positions' offsets. Without an arrow, it
                                // gets zero padding and no point.
                                val anchorPadding = if (!showArrow) 0 else padding / 2
                                val point = if (!showArrow) {
                                    null
                                } else {
                                    val arrowPoint = positions.arrowPoint!!
                                    PointF(arrowPoint.x + positions.offsetX, arrowPoint.y + positions.offsetY)
                                }
                                val anchorGravity = positions.gravity
                                Timber.d("setAnchor($anchorGravity, $anchorPadding, $point)")
                                // The drawable is touched only when gravity, padding or arrow
                                // point differ from its current values. Its scaled padding is the
                                // padding divided by its ratio, truncated: 10 / 1.5 gives 6.
                                if (anchorGravity != drawable.gravity || anchorPadding != drawable.padding || drawable.arrowPoint != point) {
                                    drawable.gravity = anchorGravity
                                    drawable.padding = anchorPadding
                                    drawable.scaledPadding = (anchorPadding / drawable.ratio).toInt()
                                    if (point != null) {
                                        drawable.arrowPoint = PointF(point.x, point.y)
                                    } else {
                                        drawable.arrowPoint = null
                                    }
                                    val bounds = drawable.bounds
                                    // The path is rebuilt and redrawn only once the drawable has
                                    // bounds; an unsized drawable keeps the new values for later.
                                    if (!bounds.isEmpty()) {
                                        drawable.updatePath(drawable.bounds)
                                        drawable.invalidateSelf()
                                    }
                                }
                            }
                            tooltip.offsetBy(0.0f, 0.0f)
                            val layoutParams = positions.params!!
                            // The window params get the activity's package name before the popup
                            // is added.
                            layoutParams.packageName = context.packageName
                            val container = tooltip.popupView
                            if (container != null) {
                                container.fitsSystemWindows = tooltip.fitSystemWindows
                            }
                            // The popup becomes its own window, using the anchor's window token
                            // stored in the params. This needs `popupView` to have been built
                            // above.
                            tooltip.windowManager.addView(tooltip.popupView, layoutParams)
                            if (tooltip.isShowing && !tooltip.isVisible) {
                                val animationId = tooltip.animationId
                                // An animation id of 0 means no enter animation, but the tooltip
                                // is still marked visible.
                                if (animationId != 0) {
                                    tooltip.textView.clearAnimation()
                                    tooltip.textView.startAnimation(AnimationUtils.loadAnimation(context, animationId))
                                }
                                tooltip.isVisible = true
                            }
                        }
                    }
                }
                // The tooltip is stored even when nothing was shown, so the dismiss branch can
                // reach it.
                e.tooltip = tooltip
            }

            else -> {
                val holder = host.config.target as VideoHolder
                // Nothing happens when no tooltip has been stored on the holder.
                holder.tooltip?.dismiss()
            }
        }
    }
}
