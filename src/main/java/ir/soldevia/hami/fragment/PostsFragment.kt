/*
 * Shows a paged feed of posts of the type given in the navigation arguments, with playback tied to
 * visibility. onViewCreated builds a MediaFeedAdapter, wraps it in a retry footer and starts three
 * collectors on the view lifecycle. The first feeds the view model's paging flow into the adapter,
 * the second mirrors the refresh state onto the indicator, and the third hands load states to
 * PostsUpdateContinuation. Pause, resume and hiding all go through onHiddenChanged.
 */
package ir.soldevia.hami.fragment

import adapters.PaymentAdapter
import app.callbacks.MediaFeedAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentPostsBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retry.RetryCallback
import app.ui.BaseBindingFragment2
import app.ui.PostsBindingInflater
import app.ui.PostsFragmentArgs
import app.ui.PostActionHandler
import app.ui.PostsUpdateContinuation
import app.ui.collectLatest
import app.chat.state.MediaViewModel

@AndroidEntryPoint
class PostsFragment : BaseBindingFragment2<FragmentPostsBinding>(PostsBindingInflater) {

    private lateinit var mAdapter: MediaFeedAdapter

    val state by navArgs<PostsFragmentArgs>()

    val viewModel: MediaViewModel by viewModels()

    @JvmField var initialized = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        initialized = true
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.list.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            binding.list.pausePlayer()
            return
        }
        binding.list.playVisibleItem(false, true)
    }

    override fun onPause() {
        super.onPause()

        // Only a visible fragment forwards the pause, because a hidden one already paused its
        // player through onHiddenChanged(true).
        if (!isHidden) {
            onHiddenChanged(true)
        }
    }

    override fun onResume() {
        super.onResume()

        // A hidden fragment stays paused on resume, and playback starts again only when it is
        // shown.
        if (!isHidden) {
            onHiddenChanged(false)
        }
    }

    /** The posts list's adapter, for the collectors of app.ui (collectPost, loadPosts). */
    val adapter: MediaFeedAdapter
        get() = mAdapter

    /** Loads the failed page of the posts list again (the list footer's retry button). */
    fun retryPosts() {
        mAdapter.retry()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Pull-to-refresh is off, and the indicator only follows the refresh load state collected
        // below.
        binding.refresh.isEnabled = false
        binding.list.layoutManager = LinearLayoutManager(requireContext())

        // Types "self" and "archived" set the third argument to true, and only "archived" also
        // sets the fourth; any other type gives false for both.
        mAdapter = MediaFeedAdapter(
            requireActivity(),
            binding.list,
            listOf("self", "archived").contains(state.type),
            state.type == "archived",
            PostActionHandler(0, this, binding.list)
        )
        binding.list.adapter = mAdapter.withLoadStateFooter(PaymentAdapter(RetryCallback(10, this)))

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submitData as soon as the view model emits a newer
            // PagingData.
            viewModel.getPosts(state.type).collectLatest { mAdapter.submitData(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mAdapter.loadStateFlow.collectLatest {
                binding.refresh.isRefreshing = it.refresh is LoadState.Loading
            }
        }
        // The loader, the loaded items to the player list, and one scroll to the tapped post.
        viewLifecycleOwner.lifecycleScope.launch { mAdapter.loadStateFlow.collectLatest(PostsUpdateContinuation(this@PostsFragment, null)) }
    }
}
