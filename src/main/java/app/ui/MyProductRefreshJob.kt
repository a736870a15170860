package app.ui

import ir.soldevia.hami.fragment.MyProductFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Sends a product event carrying the query and the fragment's creation time, then collects the
 * product pager.
 */
class MyProductRefreshJob(private val fragment: MyProductFragment, private val query: String) {

    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.setFilter(
            "product",
            mapOf(
                "query" to query,
                "refresh" to "${fragment.creationTime}"
            )

        )

        // collectLatest suspends for as long as the pager flow emits; it cancels the previous
        // handler on each new value.
        fragment.viewModel.productVm.collectLatest(MyProductRequestFunction(fragment))

    }
}
