package app.ui

import app.chat.flow2.MediaAdapter
import androidx.paging.PagingData

/**
 * Loads one page snapshot of a paged list into the adapter: submitData suspends while the
 * snapshot is active, so a collector hands over one value at a time.
 */
suspend fun MediaAdapter.load(value: PagingData<Any>) {
    submitData(value)
}
