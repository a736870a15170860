package tools

import com.google.android.material.textfield.TextInputLayout
import ir.soldevia.hami.R

/**
 * Checks that this field is filled in: an empty (or blank) field shows [message], or the
 * "required" text when it is null, as the field's error and gives false; a filled field clears
 * its error and gives true.
 */
fun TextInputLayout.validate(message: String?): Boolean {
    // A layout without an EditText counts as empty, so it shows the error.
    val text = editText?.text?.toString().orEmpty()
    return if (text.isBlank()) {
        error = message ?: context.getString(R.string.field_required)
        false
    } else {
        // Clearing the error on success removes a message left by an earlier failed check.
        error = null
        true
    }
}
