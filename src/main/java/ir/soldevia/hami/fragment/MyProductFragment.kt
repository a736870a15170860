package ir.soldevia.hami.fragment

import adapter.DiffCallbackWrapper
import adapter.ProductAdapter
import databinding.MyProductBinding
import search.QueryTextListener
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
    BaseBindingFragment2<MyProductBinding>(MyProductBinding::inflate),
    QueryTextListener {

    val viewModel: ProfileViewModel by activityViewModels()
    private val adapter = ProductAdapter(true) {
        showLoading()
    }
    private val menuProvider = FragmentMenuProvider(this, 6)
    /**
     * Set in onCreate; nothing shown here reads it.
     */
    private var createdTime: Long = 0

    override fun showLoading() {
        setLoading(true)
        lifecycleScope.launch {
            // Each call starts another collector without cancelling earlier ones, so old and new
            // streams may both submit pages.
            viewModel.products("").collectLatest { adapter.submitData(it) }
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Only an emptied search box reloads; other typing waits for submit.
        if (newText.isEmpty()) {
            lifecycleScope.launch {
                viewModel.products("").collectLatest { adapter.submitData(it) }
            }
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?) {
        // A null submitted query searches with an empty string, giving the unfiltered list.
        val text = query ?: ""
        lifecycleScope.launch {
            viewModel.products(text).collectLatest { adapter.submitData(it) }
        }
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
        binding.button.setOnClickListener {
            showLoading()
        }
        // A posted "result" reloads the product list, for example after an item is changed
        // elsewhere.
        getViewModel("result")?.observe(viewLifecycleOwner) {
            showLoading()
        }
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { setLoading(it.refresh is LoadState.Loading) }
        }
        binding.listLayout.recyclerView.adapter = adapter.F(DiffCallbackWrapper {
            adapter.retry()
        })
        // The initial load happens here, after the adapter is attached, so the first pages render
        // without waiting for showLoading.
        lifecycleScope.launch {
            viewModel.products("").collectLatest { adapter.submitData(it) }
        }
    }

    override fun isNested(): Boolean = true
}
