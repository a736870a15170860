package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.MediaFragment
import kotlin.coroutines.Continuation

/**
 * Hands each page snapshot of the media feed to the screen's adapter; submitData suspends while
 * the snapshot is active. The continuation argument is the unused completion of the lambda form.
 */
class MediaFragmentCollector(
    private val fragment: MediaFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (PagingData<Any>) -> Unit {
    override suspend fun invoke(value: PagingData<Any>) {
        // submitData returns only once this snapshot stops being active, so the collecting
        // coroutine is held until then.
        fragment.mediaAdapter.submitData(value)
    }
}
