/*
 * Shows an archive of media in a three-column grid with a footer section and swipe refresh, backed
 * by MediaViewModel. Each load runs viewModel.refresh() in a coroutine. The view model's timestamp
 * is set on create and again on each refresh before reloading. Its isLoading flow drives the
 * loading indicator while the view exists. Tapping a grid or footer item opens the view pager at
 * that item's index, with false or true as the third argument.
 */
package ir.soldevia.hami.fragment

import adapters.ChargeAdapter
import app.callbacks.MediaListAdapter as MediaAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import ui.binding.FragmentMediaArchiveBinding as ArchiveMediaBinding
import ir.soldevia.hami.R
import kotlinx.coroutines.launch
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import app.list.SpacingItemDecoration
import app.ui.BaseBindingFragment2
import app.chat.state.MediaViewModel

class ArchiveMediaFragment : BaseBindingFragment2<ArchiveMediaBinding>(ArchiveMediaBinding::inflate), RefreshListener {
    private lateinit var mAdapter: MediaAdapter

    private val viewModel: MediaViewModel by viewModels()

    override fun showLoading() {
        setLoading(true)
        loadMedia()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timestamp is set before the first load in onViewCreated, so that load uses the
        // moment the fragment was created.
        this.mediaViewModel.timestamp = System.currentTimeMillis().toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.setOnRefreshListener(this)
        mAdapter = MediaAdapter(this.requireActivity(), binding.recyclerView, { item ->
            val index = currentAdapter.positionOf(item)
            val action = AppDirections.publicViewPagerFragment(true, index, false)
            navigate(R.id.publicNavigation, action)
        })
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(1))
        // withFooter places the footer adapter after the media grid in one RecyclerView adapter.
        binding.recyclerView.adapter = currentAdapter.withFooter(ChargeAdapter { model ->
                val index = viewModel.getList()!!.indexOf(model)
                val action = AppDirections.publicViewPagerFragment(true, index, true)
                navigate(R.id.publicNavigation,action)
            })
        loadMedia()
        // The collection is cancelled with the view's lifecycle, and the !! throws if the flow
        // emits null.
        viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isLoading.collect { isLoading ->
                    setLoading(isLoading!!)
                }
        }
    }

    /**
     * Pulling blocks further pulls and shows the progress bar before reloading.
     */
    override fun refresh() {
        binding.refreshLayout.isRefreshing = false
        binding.refreshLayout.isEnabled = false
        progressBar!!.visibility = View.VISIBLE
        // A fresh timestamp is set before reloading, so the refreshed load uses the current time
        // rather than the creation time.
        this.mediaViewModel.timestamp = System.currentTimeMillis().toString()
        loadMedia()
    }

    override fun hasToken(): Boolean {
        return true
    }

    private fun loadMedia() {
        // This runs in the fragment's lifecycle scope, not the view's, so a load started just
        // before the view is destroyed keeps running until the fragment itself is destroyed.
        lifecycleScope.launch {
                viewModel.refresh()
        }
    }

    private val currentAdapter: MediaAdapter
        get() = mAdapter

    private val mediaViewModel: MediaViewModel
        get() = viewModel

    /** The archive grid's adapter (paging snapshots are submitted to it). */
    val adapter: MediaAdapter
        get() = mAdapter

    /** The archive's view model, for the load and refresh coroutines. */
    fun viewModel(): MediaViewModel = viewModel
}
