package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.MyProductFragment

// The handlers that the own-products screen's jobs (MyProductLoadJob, MyProductRefreshJob) collect with.

/** The load-state handler of the own products list (the loader, then the empty message). */
typealias MyProductLoadFunction = MyProductUpdateContinuation

/** Hands each page snapshot of the own products to the screen's adapter. */
class MyProductRequestFunction(private val fragment: MyProductFragment) :
    suspend (PagingData<Any>) -> Unit {
    override suspend fun invoke(value: PagingData<Any>) {
        // submitData suspends until this snapshot is replaced, holding the collecting coroutine
        // meanwhile.
        fragment.adapter.submitData(value)
    }
}
