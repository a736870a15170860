package app.misc

import kotlinx.coroutines.CoroutineScope

/** Stores the text [value] under [key] in [store], as a coroutine's block. */
class PreferenceWriteTask(
    private val store: PreferenceStore,
    private val value: String,
    private val key: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Blocks this coroutine's thread until the write is persisted.
        store.publishValue(value, key)
    }
}
