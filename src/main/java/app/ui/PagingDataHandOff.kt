@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter

/**
 * The receivers a PagingData of a fixed list carries (PagingData.from): nothing upstream to retry,
 * refresh or send viewport hints to.
 */
internal val PagingData.Companion.defaultReceiver
    get() = PagingData.NOOP_UI_RECEIVER

internal val PagingData.Companion.defaultHints
    get() = PagingData.NOOP_HINT_RECEIVER

/**
 * Hands paged data of the project's untyped lists (PagingData<Any>) to an adapter of one item type:
 * the screens fill such an adapter only with items of its type.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> PagingDataAdapter<T, *>.submitData(data: PagingData<Any>) {
    // The cast is unchecked at run time, so a PagingData of another item type passes here and
    // fails only where an item is read.
    submitData(data as PagingData<T>)
}
