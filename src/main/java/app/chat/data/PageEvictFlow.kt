/*
 * Builds a cold flow that passes page to api.deleteProduct() through requestWithErrorMapping and
 * emits its result.
 */
package app.chat.data

import kotlinx.coroutines.flow.flow

fun Repository.pageEvict(page: Int) = flow {
    emit(requestWithErrorMapping { api.deleteProduct(page) })
}
