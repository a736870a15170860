/*
 * Builds a cold flow that calls api.logout() through requestWithErrorMapping and emits its result.
 */
package app.chat.data

import kotlinx.coroutines.flow.flow

fun Repository.cacheClear() = flow {
    emit(requestWithErrorMapping { api.logout() })
}
