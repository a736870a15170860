package utils

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores [value] under [key] in [settings] when launched (the notice list saves the newest notice
 * id as seen). [completion] is the coroutine's completion as the launching code hands it over:
 * null, since launch supplies its own.
 */
class SaveSettingTask(
    private val settings: AppSettings,
    private val value: Int,
    private val key: String,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The body has no suspension point, so the save is done before the coroutine completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        settings.saveInt(key, value)
    }
}
