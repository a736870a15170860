package app.ui

import ir.soldevia.hami.fragment.MediaFragment
import androidx.paging.PagingData

/*
    Hands each collected value to the fragment's adapter
 */
suspend fun MediaFragment.collectMediaItem(value: PagingData<Any>) {
    // Suspends until the adapter's load finishes, so the caller collects one value at a time.
    mediaAdapter.submitData(value)
}
