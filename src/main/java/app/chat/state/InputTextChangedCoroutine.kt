/*
 * Handles one text-input action by copying the text into the composer state, driving the typing
 * indicator through the shared typing helper, recomputing command suggestions, then calling
 * refresh. The helper's isTyping flag and its start and debounce jobs carry over between calls.
 */
package app.chat.state

import app.chat.input.TextInput
import app.chat.typing.TypingDebounceCoroutine
import app.chat.typing.TypingStartCoroutine
import kotlinx.coroutines.launch

class InputTextChangedCoroutine(private val viewModel: ChatViewModelState) : suspend (TextInput) -> Unit {

    override suspend fun invoke(action: TextInput) {
        val text = action.text
        viewModel.inputTextListener.onTextChanged(text)
        val newComposer = viewModel.composerState.value.copy(inputText = text)
        viewModel.composerState.value = newComposer
        if (viewModel.config.typingEnabled.value) {
            val h = viewModel.typingHelper
            val job = h.debounceJob
            // Cancelling first means each keystroke restarts the debounce instead of leaving an
            // older one pending.
            job?.cancel()
            if (text.length == 0) {
                h.isTyping = false
                h.onStop.invoke()
            } else {
                val scope = h.scope
                // The start coroutine launches only on the change from not typing to typing, so a
                // run of keystrokes launches it once.
                if (!h.isTyping) {
                    h.isTyping = true
                    val old = h.startJob
                    old?.cancel()
                    h.startJob = scope.launch(block = TypingStartCoroutine(h))
                }
                h.debounceJob = scope.launch(block = TypingDebounceCoroutine(h))
            }
        }
        val matches = ChatViewModelState.commandPattern.matcher(viewModel.inputState.value.text).find()
        val existingMentions = viewModel.mentionSuggestions.value
        // Command suggestions only when the text looks like a command and no mention suggestions are shown.
        val commands = if (
            matches &&
            existingMentions.isEmpty()
        ) {
            // Only a leading slash is removed, so for input "/gi" the query is "gi" and a command
            // named "giphy" is kept.
            val query = viewModel.inputState.value.text.removePrefix("/")
            viewModel.commands.filter { it.name.startsWith(query, false) }
        } else {
            emptyList()
        }
        viewModel.commandSuggestions.value = commands
        viewModel.refresh()
    }
}
