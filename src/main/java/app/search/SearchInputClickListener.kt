package app.search

import android.view.View
import android.widget.EditText
import io.getstream.chat.android.ui.feature.search.SearchInputView
import util.KeyboardUtils

// mode 0 acts on the input field, any other mode delegates to the search view
class SearchInputClickListener(
    val searchInputView: SearchInputView,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The input field must be an EditText or this cast throws; mode 0 only opens the
                // keyboard on it.
                val editText = searchInputView.o.inputField as EditText
                KeyboardUtils.showKeyboard(editText)
            }
            else -> {
                SearchInputView.b(searchInputView)
            }
        }
    }
}
