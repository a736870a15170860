/*
 * Shows a paged product list for the category and user from the navigation arguments, narrowed by
 * a search query. Every load goes through loadProducts, which cancels the previous job before
 * collecting the new paging flow into the adapter, so only one query feeds the list at a time. The
 * first load and showLoading use an empty query, and a submitted search replaces it. The refresh
 * load state drives the loading indicator.
 */
package ir.soldevia.hami.fragment

import adapters.PaymentAdapter
import app.callbacks.ProductListAdapter as ProductAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.PagingData
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentProductBinding
import callbacks.CallbackDispatcher as ProductClickCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retry.RetryCallback
import app.ui.BaseBindingFragment2
import app.ui.ProductBindingFactory
import app.ui.ProductFragmentArgs
import app.ui.FragmentMenuProvider as ProductMenuProvider
import app.chat.state.StoryViewModel

@AndroidEntryPoint
class ProductFragment : BaseBindingFragment2<FragmentProductBinding>(ProductBindingFactory),
    SearchView.OnQueryTextListener {

    private val viewModel: StoryViewModel by viewModels()

    private val state by navArgs<ProductFragmentArgs>()

    @JvmField val adapter = ProductAdapter(false, ProductClickCallback(8, this)::invoke)

    private val menuProvider = ProductMenuProvider(this, 7)

    private var loadJob: Job? = null

    override fun showLoading() {
        setLoading(true)

        loadProducts("")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // With RESUMED, the menu items show only while the view is resumed and are removed when
        // the view is destroyed.
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        loadProducts("")
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                setLoading(it.refresh is LoadState.Loading)
            }
        }

        binding.list.firstList.adapter = adapter.withLoadStateFooter(PaymentAdapter(RetryCallback(11, this)))
    }

    override fun isActivityFragment() = true

    /**
     * Returning false leaves the search view's default handling in place, and the list reloads
     * only on submit.
     */
    override fun onQueryTextChange(newText: String) = false

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A null query becomes an empty one, the same query the first load uses.
        loadProducts(query ?: "")
        return false
    }

    /** The view model's lazy, for the loaders of app.ui (productLoadCoroutine). */
    val viewModelDelegate: Lazy<StoryViewModel>
        get() = lazy { viewModel }

    /** The navigation arguments' lazy, for the loaders of app.ui (productLoadCoroutine). */
    val stateDelegate: Lazy<ProductFragmentArgs>
        get() = lazy { state }

    /** Shows [items], a loaded product list, in the list as its only page. */
    fun setList(items: Any) {
        // The cast is unchecked, so an argument that is not a List fails here with a
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(items as List<Any>))
    }

    private fun loadProducts(query: String) {
        // Cancelling first stops a slower, earlier query from overwriting the list after a newer
        // one.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // userId is turned into a string; for example, user 5 with query "tea" sends user_id
            // "5" and query "tea".
            viewModel.getProducts(
                mapOf("category_id" to state.categoryId, "user_id" to state.userId.toString(), "query" to query)
            ).collectLatest { adapter.submitData(it) }
        }
    }
}
