/*
 * Builds a cold flow that passes page to api.getShopItem() through requestWithErrorMapping and
 * emits its result.
 */
package app.chat.data

import kotlinx.coroutines.flow.flow

fun Repository.pageFetch(page: Int) = flow {
    emit(requestWithErrorMapping { api.getShopItem(page) })
}
