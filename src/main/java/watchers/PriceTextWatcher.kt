package watchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.NumberFormat

/**
 * Formats a price field while typing with grouping separators, e.g. "1250000" becomes
 * "1,250,000"; the caller strips the commas again before sending. [editText] is the field the
 * watcher is attached to.
 */
class PriceTextWatcher : TextWatcher {

    var editText: EditText? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val field = editText ?: return
        // Commas are stripped first so text that is already formatted parses again, e.g. "1,250"
        // gives 1250.
        val digits = s?.toString()?.replace(",", "") ?: return
        if (digits.isEmpty()) return
        // Non-digit input, or a value past Long.MAX_VALUE, leaves the text as typed.
        val value = digits.toLongOrNull() ?: return
        // Locale.US fixes the grouping separator to a comma, which matches the stripping above.
        val formatted = NumberFormat.getNumberInstance(java.util.Locale.US).format(value)
        // Text that is already formatted stops here, which ends the re-format cycle.
        if (formatted == s.toString()) return
        // The watcher is removed while the text is replaced so the change does not re-enter it.
        field.removeTextChangedListener(this)
        field.setText(formatted)
        // The caret moves to the end because the text length changed.
        field.setSelection(formatted.length)
        field.addTextChangedListener(this)
    }
}
