/*
 * Publishes category, user and keyword filters to the fragment's view model, then collects its
 * product stream, handing each successful non-null list to the fragment.
 */
package app.ui

import ir.soldevia.hami.fragment.ProductFragment
import kotlinx.coroutines.flow.collectLatest
import resource.Success

/**
 * بارگذاری اولیه لیست محصولات.
 */
internal suspend fun productLoadCoroutine(fragment: ProductFragment, keyword: String?) {
    val viewModel = fragment.viewModelDelegate.value
    val args by fragment.stateDelegate
    val filters = mapOf(
        "category_id" to args.categoryId,
        "user_id" to args.userId.toString(),
        "query" to keyword
    )
    viewModel.params.value = filters
    // Params are set before collecting; this suspends while the stream lasts, and a new emission
    // cancels the handling of the previous one.
    viewModel.products.collectLatest { vm ->
        if (vm is Success) {
            val data = vm.data
            data?.let { fragment.setList(it) }
        }
    }
}
