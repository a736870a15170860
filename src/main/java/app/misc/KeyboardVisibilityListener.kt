package app.misc

import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.AddTextFragment
import ir.soldevia.hami.activity.CreateStoryActivity
import ja.burhanrashid52.photoeditor.TextStyleBuilder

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

        /**
         * The text screen's answer to the keyboard closing: the typed text is applied to the story
         * editor, then the input is cleared and the screen dismissed. [target]'s mTextEditor holds
         * the editor activity and the text view being edited (null for a new text).
         */
        @JvmStatic
        fun applyText(target: AddTextFragment) {
            val text = target.mAddTextEditText.getText().toString()
            val pair = target.mTextEditor!!
            val addTextColorCode = target.textColor
            val addTextGravity = target.gravity
            val addTextSize = target.textSize
            val isBackgroundSelected = target.hasBackground
            (pair.first as CreateStoryActivity).let { activity ->
                activity.setBackgroundEnabled(isBackgroundSelected)
                activity.setToolsVisibility(true)
                if (!TextUtils.isEmpty(text)) {
                    val styleBuilder = TextStyleBuilder()
                    // With a background, the chosen color becomes the background and the text
                    // takes the default color; when those two match, the text uses a fixed
                    // color resource instead.
                    if (isBackgroundSelected) {
                        val textViewColor = activity.getDefaultColor()
                        if (addTextColorCode == textViewColor) {
                            styleBuilder.withTextColor(ContextCompat.getColor(
                                activity,
                                2131099696
                            ))
                        } else {
                            styleBuilder.withTextColor(textViewColor)
                        }
                        styleBuilder.withBackgroundColor(addTextColorCode)
                    } else {
                        styleBuilder.withTextColor(addTextColorCode)
                        styleBuilder.withBackgroundColor(0)
                    }
                    activity.setGravity(addTextGravity)
                    activity.setTextSize(addTextSize)
                    activity.setColorCode(addTextColorCode)
                    // 0 maps to start, 1 to center, and anything else to end, always centered
                    // vertically.
                    val gravity = when (addTextGravity) {
                        0 -> Gravity.START
                        1 -> Gravity.CENTER_HORIZONTAL
                        else -> Gravity.END
                    } or Gravity.CENTER_VERTICAL
                    styleBuilder.withTextSize(addTextSize.toFloat())
                    styleBuilder.withGravity(gravity)
                    val editingView =
                        pair.second as View?
                    val photoEditor = activity.getPhotoEditor()
                    // A new text is added to the editor; an edited one is updated only while it is
                    // still among the editor's views.
                    if (editingView == null) {
                        photoEditor.addText(text, styleBuilder)
                    } else {
                        photoEditor.editText(editingView, text, styleBuilder)
                    }
                    activity.getPhotoEditor().clearHelperBox()
                }
                // Runs even when the text is empty, so closing the keyboard always clears the
                // input and dismisses.
                target.mAddTextEditText.setText("")
                target.dismiss()
            }
        }
    }
}
