package app.ui

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter

// The paging members that the list collectors call, under the names their code uses.

/** Hands a page snapshot to the adapter; suspends while the snapshot is active (submitData). */
suspend fun PagingDataAdapter<Any, *>.submit(value: PagingData<Any>) {
    submitData(value)
}

/** Hands a page snapshot to the adapter; suspends while the snapshot is active (submitData). */
suspend fun PagingDataAdapter<Any, *>.submitItem(value: PagingData<Any>) {
    submitData(value)
}
