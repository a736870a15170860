package app.misc

import android.widget.EditText
import app.ixbevio.callbacks.ActionRunnable
import app.ui.focus.EditTextFocusListener

/** Screen helpers shared by the fragments. */
object ActivityHelper {

    /**
     * Focuses [editText] and opens the soft keyboard for it. The keyboard can only be shown once the
     * window has focus, so until then [EditTextFocusListener] waits for it.
     */
    @JvmStatic
    fun showKeyboard(editText: EditText) {
        // Focus comes first so that the keyboard opens for this field.
        editText.requestFocus()
        if (editText.hasWindowFocus()) {
            // Posted, so it runs on the view's thread after the focus request is handled.
            editText.post(ActionRunnable(10, editText))
        } else {
            editText.viewTreeObserver.addOnWindowFocusChangeListener(EditTextFocusListener(editText))
        }
    }

    /** Focuses a form's first field with the keyboard open (the signup form's name; [showKeyboard]). */
    @JvmStatic
    fun focusInput(editText: EditText) = showKeyboard(editText)
}

/** Focuses this field and opens the soft keyboard for it ([ActivityHelper.showKeyboard]). */
fun EditText.showKeyboard() = ActivityHelper.showKeyboard(this)
