/*
 * Routes Android text-change callbacks to one of several behaviours chosen by the integer type,
 * casting the untyped target to the class that behaviour needs. Types 1 and 6 act in
 * onTextChanged, and every other type acts in afterTextChanged. A target of the wrong class for
 * its type fails with a cast exception on the first text change. Type 4 detaches itself around its
 * own edits and reattaches afterwards.
 */
package app.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.SearchView
import callbacks.StringUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import composer.MessageComposerLayout
import coroutines.CoroutineJob
import coroutines.CoroutineJobImpl
import coroutines.launch
import format.CollectionThrows
import handlers.SearchQueryHandler
import io.getstream.chat.android.ui.feature.search.SearchInputView
import ir.soldevia.hami.fragment.VerificationFragment
import app.ui.messages.MentionLinkMovement
import poll.PollView
import scopes.JobScope
import tasks.JobLauncherBlock

// type selects which watcher behaviour runs; target is the object it acts on
class MultiTypeTextWatcher constructor(
    val type: Int,
    var target: Any?
) : TextWatcher {

    /**
     * The no-argument form selects type 4 and leaves target null, so a TextInputEditText must be
     * assigned before any text changes.
     */
    constructor() : this(4, null)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            // String.valueOf turns a null sequence into the text "null", not an empty code.
            1 -> (target as VerificationFragment).viewModel.code = java.lang.String.valueOf(s)
            6 -> {
                val searchView = target as SearchView
                // Copies the text of D into o0 and passes x whether it is non-empty; the same
                // emptiness result drives the visibility choice below.
                searchView.o0 = searchView.D.text
                val isEmpty: Boolean = TextUtils.isEmpty(searchView.o0)
                searchView.x(!isEmpty)
                if (searchView.m0 && !searchView.f0 && isEmpty) {
                    searchView.I.visibility = View.GONE
                    searchView.K.visibility = View.VISIBLE
                } else {
                    searchView.K.visibility = View.GONE
                }
                searchView.t()
                searchView.w()
                // b0 is notified only when the text differs from the last value kept in n0, e.g.
                // going from "a" to "ab" notifies, while unchanged text does not; n0 is updated
                // either way.
                val sameQuery: Boolean = TextUtils.equals(s, searchView.n0)
                if (!sameQuery && searchView.b0 != null) {
                    searchView.b0?.d(s.toString())
                }
                searchView.n0 = s.toString()
            }
            else -> {
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (type) {
            0 -> {
                val searchInputView = target as SearchInputView
                searchInputView.d(editable)
                // Nothing more happens while u is set; otherwise the query from c goes to the
                // handler in q and a new search task is started.
                if (!searchInputView.u) {
                    val query = SearchInputView.c(searchInputView)
                    val listener: SearchQueryListener? = searchInputView.q
                    if (listener != null) {
                        (listener as SearchQueryHandler).onQueryChanged(query)
                    }
                    val task = SearchQueryTask(0, searchInputView, query)
                    // cancel the previous job before launching the new one
                    val launcher = searchInputView.s
                    // Cancels the job the launcher still holds before launching one for the new
                    // query, so only the latest query's job is kept on the launcher.
                    val job: CoroutineJob? = launcher.job as CoroutineJobImpl?
                    job?.cancel(null)
                    val block = JobLauncherBlock(launcher, task, null)
                    launcher.job = launch(launcher.scope as JobScope, block = block)
                }
            }
            4 -> {
                val editText = target as TextInputEditText
                try {
                    // Removing the watcher stops the setText calls below from re-entering this
                    // callback; both the normal path and the exception path add it back.
                    editText.removeTextChangedListener(this)
                    val origin = editText.text.toString()
                    // Empty text is left alone. Text starting with "." becomes "0.", and text
                    // starting with "0" but not "0." is cleared, e.g. "05" becomes "".
                    if ("" != origin) {
                        if (StringUtils.startsWith(origin, ".", false)) {
                            editText.setText("0.")
                        }
                        if (StringUtils.startsWith(origin, "0", false) && !StringUtils.startsWith(origin, "0.", false)) {
                            editText.setText("")
                        }
                        val takeOffStr = editText.text.toString()
                        // Commas are stripped from the current text before it goes to
                        // formatNumber, then the cursor is moved to the end of the result.
                        val path = takeOffStr.replace(",", "")
                        editText.setText(CollectionThrows.formatNumber(path))
                        val textCount = editText.text.toString().length
                        editText.setSelection(textCount)
                    }
                    editText.addTextChangedListener(this)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    editText.addTextChangedListener(this)
                }
                return
            }
            5 -> {
                val textInputChangeListener = (target as MessageComposerLayout).getTextInputChangeListener()
                if (textInputChangeListener != null) {
                    // A null editable is passed on as an empty string.
                    val text = editable?.toString().orEmpty()
                    textInputChangeListener.invoke(text)
                }
            }
            1, 6 -> {
            }
            // The error is cleared only once the field holds text; emptying the field leaves any
            // error in place.
            2 -> if (!editable.isNullOrEmpty()) {
                (target as TextInputLayout).error = null
            }
            3 -> {
                val pollView = target as PollView
                // String.valueOf gives "null" for a null editable.
                pollView.answerCallback.invoke(pollView.pollAnswer.id, java.lang.String.valueOf(editable))
            }
            else -> {
                // Types without their own branch, such as 7, treat target as MentionLinkMovement
                // and set it again as its text view's movement method on each change.
                val movement = target as MentionLinkMovement
                movement.textView.movementMethod = movement
            }
        }
    }

    private fun reservedEditableA(editable: Editable?) {

    }

    private fun reservedEditableB(editable: Editable?) {

    }

    private fun reservedTextC(start: Int, before: Int, count: Int, s: CharSequence?) {

    }

    private fun reservedTextD(start: Int, before: Int, count: Int, s: CharSequence?) {

    }

    private fun reservedTextE(start: Int, before: Int, count: Int, s: CharSequence?) {

    }

    private fun reservedTextF(start: Int, before: Int, count: Int, s: CharSequence?) {

    }

    private fun reservedTextG(start: Int, before: Int, count: Int, s: CharSequence?) {

    }

    private fun reservedTextH(start: Int, before: Int, count: Int, s: CharSequence?) {

    }

    private fun reservedTextI(start: Int, before: Int, count: Int, charSequence: CharSequence?) {

    }

    private fun reservedTextJ(start: Int, before: Int, count: Int, charSequence: CharSequence?) {

    }

    private fun reservedTextK(start: Int, before: Int, count: Int, charSequence: CharSequence?) {

    }

    private fun reservedTextL(start: Int, before: Int, count: Int, charSequence: CharSequence?) {

    }

    private fun reservedTextM(start: Int, before: Int, count: Int, charSequence: CharSequence?) {

    }

    private fun reservedTextN(start: Int, before: Int, count: Int, charSequence: CharSequence?) {

    }
}
