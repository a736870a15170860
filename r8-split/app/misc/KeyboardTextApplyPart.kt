package app.misc

import I1.p_2
import Ya.A_2
import Ya.l_2
import Ya.z_2
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ixbevio.callbacks.CallbackDispatcher
import app.ui.AddTextFragment
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity

// Split off app.misc.KeyboardVisibilityListener: R8 inlined the text screen's keyboard callback
// (a CallbackDispatcher whose target is AddTextFragment) into the layout listener. This part
// applies the typed text to CreateStoryActivity's photo editor when the keyboard closes; it is
// left out of the build because CreateStoryActivity is not in the project and AddTextFragment
// now registers its own (Boolean) -> Unit callback with KeyboardVisibilityListener.
object KeyboardTextApplyPart {
    fun onKeyboardClosed(owner: CallbackDispatcher) {
            val target = owner!!.target as AddTextFragment
            // When the keyboard closes, the typed text is applied to the editor and the text
            // screen is dismissed.
            if (!keyboardOpen) {
                val text = target.getAddTextEditText().getText().toString()
                val pair = target.mTextEditor
                val addTextColorCode = target.textColor
                val addTextGravity = target.gravity
                val addTextSize = target.textSize
                val isBackgroundSelected = target.hasBackground
                (pair.first as CreateStoryActivity).let { activity ->
                    activity.setBackgroundEnabled(isBackgroundSelected)
                    activity.setToolsVisibility(true)
                    if (!TextUtils.isEmpty(text)) {
                        val styleBuilder = p_2(1)
                        val params: MutableMap<A_2?, Any?> =
                            styleBuilder.a
                        // With a background, the chosen color becomes the background and the text
                        // takes the default color; when those two match, the text uses a fixed
                        // color resource instead.
                        if (isBackgroundSelected) {
                            val textViewColor = activity.getDefaultColor()
                            if (addTextColorCode == textViewColor) {
                                params[A_2.COLOR] = ContextCompat.getColor(
                                    activity,
                                    2131099696
                                )
                            } else {
                                params[A_2.COLOR] = textViewColor
                            }
                            params[A_2.BACKGROUND] = addTextColorCode
                        } else {
                            params[A_2.COLOR] = addTextColorCode
                            params[A_2.BACKGROUND] = 0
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
                        params[A_2.SIZE] = addTextSize.toFloat()
                        params[A_2.GRAVITY] = gravity
                        val editingView =
                            pair.second as View?
                        if (editingView == null) {
                            val photoEditor = activity.getPhotoEditor()
                            val inputText = text ?: ""
                            val mDefaultSettings =
                                photoEditor.d
                            if (mDefaultSettings != null) {
                                mDefaultSettings.r = false
                                mDefaultSettings.u = true
                            }
                            val editorListener = photoEditor.g
                            val viewBuilder = l_2(
                                photoEditor.a,
                                photoEditor.c,
                                photoEditor.h,
                                editorListener,
                                photoEditor.b
                            )
                            val addedView = z_2(
                                photoEditor.a,
                                viewBuilder,
                                photoEditor.b,
                                photoEditor.i
                            )


                            val textView = addedView.f
                            if (textView != null) {
                                textView.text = inputText
                                styleBuilder.b(textView)
                            }
                            photoEditor.a(addedView)
                        } else {
                            val photoEditor = activity.getPhotoEditor()
                            val parentView = editingView
                            val inputText = text ?: ""
                            val textInputTv =
                                parentView.findViewById<TextView?>(R.id.tvPhotoEditorText)
                            // Updates only when the view is still among the editor's added views
                            // and the text is non-empty.
                            if (textInputTv != null && photoEditor.b.c.contains(
                                    editingView
                                )
                                && !TextUtils.isEmpty(
                                    inputText
                                )
                            ) {
                                textInputTv.text = inputText
                                styleBuilder.b(textInputTv)
                                val viewManager = photoEditor.i

                                viewManager.a.updateViewLayout(
                                    parentView,
                                    parentView.layoutParams
                                )
                                val addedViews = viewManager.b.c
                                val index = addedViews.indexOf(parentView)
                                // Stores the same view back at its index in the added-views list.
                                if (index > -1) {
                                    addedViews[index] = parentView
                                }
                            }
                        }
                        activity.getPhotoEditor().f.h()
                    }
                    // Runs even when the text is empty, so closing the keyboard always clears the
                    // input and dismisses.
                    target.getAddTextEditText().setText("")
                    target.dismiss()
                }
            }
        }
    }

    companion object {
    }
}
