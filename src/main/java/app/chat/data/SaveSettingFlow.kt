/*
 * Sends key and value through SettingRequest on a Repository, wrapped in requestWithErrorMapping,
 * and emits the single returned value.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

class SaveSettingFlow(
    val repository: Repository,
    val key: String,
    val value: String
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(SettingRequest(repository, key, value))
        collector.emit(result)
    }
}
