/*
 * Builds a cold flow that calls api.getPayments() through requestWithErrorMapping and emits its
 * result.
 */
package app.chat.data

import kotlinx.coroutines.flow.flow

fun Repository.cacheStore() = flow {
    emit(requestWithErrorMapping { api.getPayments() })
}
