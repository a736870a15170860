package app.misc

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity

/**
 * Registers itself on the first child of the content view at construction and reports keyboard
 * open and close transitions to [callback].
 */
class KeyboardVisibilityListener(
    activity: FragmentActivity,
    callback: ((Boolean) -> Unit)?
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    var callback: ((Boolean) -> Unit)? = null
    val rootView: View
    private var keyboardOpen: Boolean? = null
    private val density: Float

    init {
        val content =
            activity.findViewById<View>(android.R.id.content) as ViewGroup
        this.callback = callback
        rootView = content.getChildAt(0)
        rootView.getViewTreeObserver()
            .addOnGlobalLayoutListener(this)
        density = activity.getResources().getDisplayMetrics().density
    }

    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        // For example, with a 2000px root, a 1200px visible frame and density 2.5, the keyboard
        // hides 320dp, which is more than 200, so it counts as open.
        val rootHeight = rootView.getRootView().getHeight()
        // the keyboard counts as open when it hides more than 200dp of the window
        val keyboardOpen = (rootHeight - r.height()) / density > 200f
        // The first layout is always handled; after that, only a change of state is handled.
        if (callback != null && (this.keyboardOpen == null || keyboardOpen != this.keyboardOpen)) {
            this.keyboardOpen = keyboardOpen
            callback!!.invoke(keyboardOpen)
        }
    }

    companion object {
        // One listener per registered callback, so a callback registered again replaces its
        // earlier listener.
        @JvmField
        val listeners: HashMap<(Boolean) -> Unit, KeyboardVisibilityListener> = HashMap()
    }
}
