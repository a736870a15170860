package app.chat.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The one-value cold flow (kotlinx.coroutines' flowOf(value)) that R8 folded into the ShopMapper
 * flow class as its lambda [kind] 3: every collection emits [value] once and completes.
 * PagingData.from(list) builds its flow this way from the list's StaticList event.
 */
fun <T> ShopMapper(kind: Int, value: T): Flow<T> =
    flow {
        // Each collector receives value exactly once, and then the flow completes.
        emit(value)
    }
