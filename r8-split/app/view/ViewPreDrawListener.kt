/*
 * Reacts to each pre-draw pass of a view tree, picking its work by kind and casting target to the
 * type that kind needs: a CoordinatorLayout, a RotationTracker, an AnchoredPopup or, for any other
 * kind, a WeakReference to a ViewSizeTracker. A target of the wrong type throws ClassCastException
 * on the first pass. Every branch returns true, so the frame is always drawn.
 */
package app.view

// Moved whole out of src/main/java (not built): pre-draw listeners of libraries that R8 merged into one
// class, served by those libraries themselves: kind 0 CoordinatorLayout's OnPreDrawListener (package-
// private onChildViewsChanged), 1 Material FloatingActionButton's rotation listener, 2 an anchored popup
// that follows its anchor, 3 Glide ViewTarget's SizeDeterminer. Nothing in the app builds it.

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.fab.RotationTracker
import app.popup.AnchoredPopup
import app.request.SizeReadyCallback
import app.target.ViewSizeTracker
import java.lang.ref.WeakReference

class ViewPreDrawListener(val kind: Int, val target: Any) : ViewTreeObserver.OnPreDrawListener {

    /**
     * The weak wrapper lets the tracker be garbage collected while this listener stays registered;
     * get() then returns null and the size branch does nothing.
     */
    constructor(viewTarget: ViewSizeTracker) : this(3, WeakReference(viewTarget))

    override fun onPreDraw(): Boolean {
        when (kind) {
            0 -> {
                val parent = target as CoordinatorLayout
                parent.q(0)
                return true
            }
            1 -> {
                val holder = target as RotationTracker
                val rotation = holder.view.rotation
                // Exact comparison with the cached rotation notifies the tracker once per change
                // rather than on every frame.
                if (holder.rotation != rotation) {
                    holder.rotation = rotation
                    holder.onViewRotationChanged()
                }
                return true
            }
            2 -> {
                val holder = target as AnchoredPopup
                if (!holder.trackAnchor) {
                    return true
                }
                val weakRef = holder.anchorRef
                // Once the weakly held anchor is collected, or its observer is dead or the popup
                // is detached, the popup is not moved and lastLocation keeps its old value.
                if (weakRef != null && weakRef.get() != null) {
                    val anchor = holder.anchorRef?.get() as View
                    val vto = anchor.viewTreeObserver
                    if (vto.isAlive && holder.isAttached) {
                        if (holder.content == null) {
                            return true
                        }
                        // Follow the anchor when its on-screen position changes
                        anchor.getLocationOnScreen(holder.currentLocation)
                        // The first tracked pass seeds lastLocation with the current position, so
                        // dx and dy are zero and no move happens on that pass.
                        if (holder.lastLocation == null) {
                            holder.lastLocation = intArrayOf(holder.currentLocation[0], holder.currentLocation[1])
                        }
                        val oldLoc = holder.lastLocation!!
                        // Example: last (100, 200) and current (130, 190) give moveBy(30, -10).
                        if (oldLoc[0] != holder.currentLocation[0] || oldLoc[1] != holder.currentLocation[1]) {
                            val dx = holder.currentLocation[0] - oldLoc[0]
                            val dy = holder.currentLocation[1] - oldLoc[1]
                            holder.moveBy(dx, dy)
                        }
                        // Updated in place so the next pass measures movement from this frame's
                        // position.
                        val newLoc = holder.lastLocation!!
                        newLoc[0] = holder.currentLocation[0]
                        newLoc[1] = holder.currentLocation[1]
                    }
                }
                return true
            }
            else -> {
                if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=$this")
                }
                // Any kind other than 0, 1 or 2 lands here, not only the 3 set by the secondary
                // constructor.
                val weakRef = target as WeakReference<ViewSizeTracker>
                val targetInstance = weakRef.get()
                if (targetInstance != null) {
                    val cbs = targetInstance.callbacks
                    if (cbs.isNotEmpty()) {
                        val view = targetInstance.view

                        val pl = view.paddingLeft
                        val pr = view.paddingRight
                        val layoutParams = view.layoutParams
                        val layoutW = layoutParams?.width ?: 0
                        // Missing layout params count as 0; the padding is passed as the sum of
                        // both sides.
                        val width = targetInstance.targetDimension(view.width, layoutW, pl + pr)

                        val pt = view.paddingTop
                        val pb = view.paddingBottom
                        val layoutParams2 = view.layoutParams
                        val layoutH = layoutParams2?.height ?: 0
                        val height = targetInstance.targetDimension(view.height, layoutH, pt + pb)

                        // A size counts as ready when it is positive or exactly Integer.MIN_VALUE;
                        // zero or any other negative keeps the callbacks waiting for a later pass.
                        val validWidth = width > 0 || width == Integer.MIN_VALUE
                        val validHeight = height > 0 || height == Integer.MIN_VALUE
                        if (validWidth && validHeight) {
                            // Iterating a copy keeps callbacks that change the list during
                            // onSizeReady from disturbing this loop.
                            for (cb in ArrayList(cbs)) {
                                (cb as SizeReadyCallback).onSizeReady(width, height)
                            }
                            val vto = view.viewTreeObserver
                            // Removing a listener from a dead ViewTreeObserver throws
                            // IllegalStateException.
                            if (vto.isAlive) {
                                vto.removeOnPreDrawListener(targetInstance.preDrawListener)
                            }
                            // Clearing both the listener reference and the callbacks means each
                            // callback hears onSizeReady once.
                            targetInstance.preDrawListener = null
                            cbs.clear()
                        }
                    }
                }
                return true
            }
        }
    }
}
