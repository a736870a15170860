// Stand-in for io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView of the
// served stream-chat-android-ui-components: the served view can't be inflated here, for it needs
// Stream's ui-common module (MessageComposerState, Mention, ...; not served). A text field and a send
// button (id sendMessageButton), with the two listeners the app's ShowChatFragment sets. Built over
// the served class of the same name (stubs/ compile last).
package io.getstream.chat.android.ui.feature.messages.composer

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import ir.soldevia.hami.R

class MessageComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Told the field's text on each change. */
    var textInputChangeListener: (String) -> Unit = {}

    /** Told when the send button is tapped. */
    var sendMessageButtonClickListener: () -> Unit = {}

    init {
        orientation = HORIZONTAL
        val input = EditText(context).apply { setHint(R.string.stream_ui_message_composer_hint_normal) }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = textInputChangeListener(s?.toString() ?: "")
        })
        val send = Button(context).apply {
            id = R.id.sendMessageButton
            setText(R.string.send)
            setOnClickListener { sendMessageButtonClickListener() }
        }
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(send, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
