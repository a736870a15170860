package app.ui

import ir.soldevia.hami.model.ChatDialog

/** Tap on a thread row of the chat list. */
fun interface ChannelItemClickListener {
    /**
     * A fun interface, so a Kotlin lambda can be passed wherever this listener is expected.
     */
    fun onClick(dialog: ChatDialog)
}
