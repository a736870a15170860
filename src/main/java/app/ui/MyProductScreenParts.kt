package app.ui

import androidx.paging.PagingData
import app.chat.state.ProfileViewModel
import ir.soldevia.hami.fragment.MyProductFragment
import kotlinx.coroutines.flow.Flow

// The own-products screen's members that its jobs (MyProductLoadJob, MyProductRefreshJob) read,
// under the names their code uses, and the handlers they collect with.

/** When the screen was created; sent as the refresh stamp of a product request. */
val MyProductFragment.createdTime: Long
    get() = creationTime

/** Sends a list request: [type] "product" or "inquiry" with its query [params]. */
fun ProfileViewModel.dispatchEvent(type: String, params: Map<String, Any>) {
    setFilter(type, params)
}

/** The pages of the own products list for the last "product" request. */
val ProfileViewModel.inquiryPager: Flow<PagingData<Any>>
    get() = productVm

/** The load-state handler of the own products list (the loader, then the empty message). */
typealias MyProductLoadFunction = MyProductUpdateContinuation

/** Hands each page snapshot of the own products to the screen's adapter. */
class MyProductRequestFunction(private val fragment: MyProductFragment) :
    suspend (PagingData<Any>) -> Unit {
    override suspend fun invoke(value: PagingData<Any>) {
        fragment.adapter.submitData(value)
    }
}
