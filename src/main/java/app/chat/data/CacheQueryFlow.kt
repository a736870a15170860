/*
 * Builds a cold flow that calls api.getUser() through requestWithErrorMapping and emits its
 * result.
 */
package app.chat.data

import kotlinx.coroutines.flow.flow

fun Repository.cacheQuery() = flow {
    emit(requestWithErrorMapping { api.getUser() })
}
