/*
 * Shows the user's inquiries in a list with search and swipe-to-refresh. Every reload path
 * (showLoading, a cleared or submitted search, a swipe) ends in requestInquiries, which passes the
 * current query and the retry counter to the activity-shared ProfileViewModel as the "inquiry"
 * filter. The adapter's paging load state and the "inquiry" view model both drive the swipe
 * spinner. The query field is shared state: the search callbacks write it, requestInquiries reads
 * it, and searchQuery exposes it to outside observers.
 */
package ir.soldevia.hami.fragment

import adapters.PaymentAdapter as DiffCallbackWrapper
import listeners.RetryHandler
import app.callbacks.StoryInquiryAdapter as InquiryAdapter
import callbacks.CallbackDispatcher
import ui.binding.MyInquiryBinding
import ir.soldevia.hami.R
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import androidx.appcompat.widget.SearchView.OnQueryTextListener as QueryTextListener
import app.ui.BaseBindingFragment2
import app.ui.FragmentMenuProvider
import app.ui.MyInquiryObserver
import app.misc.getViewModel
import app.chat.state.AccountViewModel
import viewmodel.InquiryViewModel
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
class MyInquiryFragment : BaseBindingFragment2<MyInquiryBinding>(MyInquiryBinding::inflate),
    QueryTextListener, RefreshListener {

    /**
     * Null until the first load or search; showLoading and a cleared search set it to "", and a
     * submit sets it to the submitted text.
     */
    private var query: String? = null
    private val inquiryListViewModel: InquiryViewModel by activityViewModels()
    private val inquiryViewModel: ProfileViewModel by activityViewModels()
    private val sharedViewModel: AccountViewModel by activityViewModels()
    // Item actions go to the inquiry action handler (CallbackDispatcher kind 6, "show").
    @JvmField val adapter = InquiryAdapter(CallbackDispatcher(6, this))
    private val menuProvider = FragmentMenuProvider(this, 5)

    /**
     * Resets the search to "" before reloading, so the retry button of the state layout always
     * brings back the unfiltered list.
     */
    override fun showLoading() {
        setLoading(true)
        query = ""
        lifecycleScope.launch { requestInquiries() }
    }

    /**
     * Sends the filter through the shared ProfileViewModel rather than returning anything. The
     * "refresh" entry holds retryCount as text, so after onRefresh bumps it the map differs from
     * the previous one even when the query is unchanged.
     */
    fun requestInquiries() {
        val viewModel = inquiryViewModel
        viewModel.setFilter(
            "inquiry",
            mapOf(
                "query" to query.toString(),
                "refresh" to inquiryViewModel.retryCount.toString()
            )
        )
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Reloads only when the box has just been cleared. For example, with query "abc", clearing
        // gives "" ≠ "abc", so the query resets and the list reloads. If query is already "",
        // nothing happens. Typing non-empty text never reloads; that waits for submit.
        if (newText.isEmpty() && query != newText) {
            query = ""
            lifecycleScope.launch { requestInquiries() }
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A null submission is stored as "", so it loads the same list as a cleared box.
        this.query = query ?: ""
        lifecycleScope.launch { requestInquiries() }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        messageView?.text = getString(R.string.text_dialog_empty_inquiry)
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.stateLayout.button.setOnClickListener {
            showLoading()
        }
        // Bound to the view lifecycle, so it stops when the view is destroyed. The spinner shows
        // while the adapter's refresh is loading.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                binding.swipeRefresh.isRefreshing = it.refresh is LoadState.Loading
            }
        }
        binding.listLayout.firstList.adapter = adapter.withLoadStateFooter(DiffCallbackWrapper(object : RetryHandler {
            override fun onRetry() = adapter.retry()
        }))

        // Each user-data emission builds a new MyInquiryObserver for this fragment and invokes it
        // with the emitted value.
        sharedViewModel.userData.observe(viewLifecycleOwner) {
            MyInquiryObserver(this, 0)(it)
        }
        // getViewModel may return null, and then nothing is observed here. Each emission turns the
        // swipe spinner off.
        getViewModel("inquiry")?.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onRefresh() {
        // Increments retryCount before building the request, so the new count goes into the
        // "refresh" entry.
        inquiryViewModel.retryCount++
        requestInquiries()
    }

    fun isNested(): Boolean = true

    /** The inquiry list's view model, for the loaders of app.ui (MyInquiryLoadSuspend2). */
    val inquiryListModel: ProfileViewModel
        get() = inquiryViewModel

    /** The search text of the list, for the observers of app.ui (MyInquiryObserver). */
    var searchQuery: String?
        get() = query
        set(value) {
            query = value
        }
}
