/*
 * Builds a cold flow that passes page to api.acceptInquiry() through requestWithErrorMapping and
 * emits its result.
 */
package app.chat.data

import kotlinx.coroutines.flow.flow

fun Repository.pageSync(page: Int) = flow {
    emit(requestWithErrorMapping { api.acceptInquiry(page) })
}
