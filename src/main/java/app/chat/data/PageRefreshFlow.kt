/*
 * Builds a cold flow that passes page to api.getProduct() through requestWithErrorMapping and
 * emits its result.
 */
package app.chat.data

import kotlinx.coroutines.flow.flow

fun Repository.pageRefresh(page: Int) = flow {
    emit(requestWithErrorMapping { api.getProduct(page) })
}
