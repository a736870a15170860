/*
 * Builds a cold flow that emits the receiving Repository paired with pages through
 * requestWithErrorMapping, with no api call.
 */
package app.chat.data

import kotlinx.coroutines.flow.flow

fun Repository.pageMap(pages: Map<*, *>) = flow {
    emit(requestWithErrorMapping {
        this@pageMap to pages
    })
}
