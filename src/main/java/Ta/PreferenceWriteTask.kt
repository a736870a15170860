package Ta

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * app.misc.PreferenceWriteTask in the call form with the trailing completion argument (null for a
 * new block): stores [value] under [key] in [store].
 */
fun PreferenceWriteTask(
    store: app.misc.PreferenceStore, value: String, key: String, completion: Continuation<*>?
): suspend (CoroutineScope) -> Unit = app.misc.PreferenceWriteTask(store, value, key)
