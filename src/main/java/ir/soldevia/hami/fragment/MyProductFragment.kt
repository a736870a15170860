/*
 * Shows the user's products in a paged list with search. Every load launches a coroutine in the
 * fragment's lifecycleScope that collects viewModel.products(text) and submits each page set to
 * the adapter. The text "" stands for the unfiltered list. Loads start from view creation, the add
 * button, a cleared or submitted search, and each emission of the "result" view model. onCreate
 * records a timestamp that creationTime exposes.
 */
package ir.soldevia.hami.fragment

import adapters.PaymentAdapter as DiffCallbackWrapper
import listeners.RetryHandler
import callbacks.CallbackDispatcher
import app.callbacks.ProductListAdapter as ProductAdapter
import ui.binding.FragmentMyProductBinding as MyProductBinding
import app.ui.MyProductBindingFactory
import app.ui.MyProductLoadJob
import androidx.appcompat.widget.SearchView.OnQueryTextListener as QueryTextListener
import app.ui.BaseBindingFragment2
import app.ui.FragmentMenuProvider
import app.misc.getViewModel
import app.chat.state.ProfileViewModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyProductFragment :
    BaseBindingFragment2<MyProductBinding>(MyProductBindingFactory),
    QueryTextListener {

    val viewModel: ProfileViewModel by activityViewModels()
    // Item actions go to the product action handler (CallbackDispatcher kind 7).
    @JvmField val adapter = ProductAdapter(true) { mode, product ->
        CallbackDispatcher(7, this).invoke(mode, product)
    }
    private val menuProvider = FragmentMenuProvider(this, 6)
    /**
     * Milliseconds since the epoch, set in onCreate; it stays 0 if read before onCreate runs.
     */
    private var createdTime: Long = 0

    override fun showLoading() {
        setLoading(true)
        lifecycleScope.launch {
            viewModel.products("").collectLatest { adapter.submitData(it) }
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Only clearing the box reloads, and it reloads the unfiltered list. For example, typing
        // "pen" does nothing, submitting it loads products("pen"), and clearing it again loads
        // products("").
        if (newText.isEmpty()) {
            lifecycleScope.launch {
                viewModel.products("").collectLatest { adapter.submitData(it) }
            }
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A null submission is treated as "", which loads the same unfiltered list as a cleared
        // box.
        val text = query ?: ""
        lifecycleScope.launch {
            viewModel.products(text).collectLatest { adapter.submitData(it) }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createdTime = System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        binding.btnAdd.setOnClickListener {
            showLoading()
        }
        // Runs only if getViewModel finds a "result" view model. Each emission reloads the
        // unfiltered list.
        getViewModel("result")?.observe(viewLifecycleOwner) {
            showLoading()
        }
        lifecycleScope.launch {
            MyProductLoadJob(this@MyProductFragment)()
        }
        // The footer's retry asks the adapter to retry its failed load.
        binding.list.firstList.adapter = adapter.withLoadStateFooter(DiffCallbackWrapper(object : RetryHandler {
            override fun onRetry() = adapter.retry()
        }))
        // Starts the first unfiltered load once the adapter is attached to the list.
        lifecycleScope.launch {
            viewModel.products("").collectLatest { adapter.submitData(it) }
        }
    }

    fun isNested(): Boolean = true

    /** When this screen was created, for the refresh requests of app.ui (MyProductRefreshJob). */
    val creationTime: Long
        get() = createdTime
}
