/*
 * Starts a profile load by publishing the query parameters to the view model, then collects its
 * filtered flow for as long as the coroutine lives. collectLatest cancels an unfinished block when
 * a newer list arrives. Each list clears the adapter and is split by type. The parts are
 * resubmitted in a fixed order: users, posts, products, activities. The current tab is then
 * reselected.
 */
package app.ui

import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.model.UserModel
import kotlinx.coroutines.flow.collectLatest

suspend fun RepProfileLoadCoroutine2(fragment: RepProfileFragment) {
    val me = fragment.viewModel
    val args = fragment.args
    me.selectedItems.value = mapOf(
        "user_id" to "${args.userId}",
        "refresh" to fragment.viewModel.query,
        "my_profile" to if (fragment.isMyProfile) "1" else "0",
    )

    fragment.viewModel.filteredFlow.collectLatest { modeModels ->
        val posts = modeModels.filterIsInstance<CategoryPostListModel>()
        val users = modeModels.filterIsInstance<UserModel>()
        val products = modeModels.filterIsInstance<ProductModel>()
        val activities = modeModels.filterIsInstance<ActivityModel>()
        fragment.adapters.items.clear()
        fragment.adapters.submit(null, users)
        fragment.adapters.submit(null, posts)
        fragment.adapters.submit(null, products)
        fragment.adapters.submit(null, activities)
        fragment.setActiveTab(fragment.index)
    }
}
