package ir.soldevia.hami.fragment

import adapters.PaymentAdapter as DiffCallbackWrapper
import app.callbacks.MediaListAdapter
import app.chat.flow2.MediaAdapter
import app.network2.ApiService
import ui.binding.FragmentMediaBinding as MediaBinding
import app.ui.BaseBindingFragment2
import app.ui.FragmentMenuProvider
import app.chat.state.AccountViewModel
import app.chat.state.MediaViewModel
import app.list.SpacingItemDecoration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MediaFragment : BaseBindingFragment2<MediaBinding>(MediaBinding::inflate) {

    @Inject
    lateinit var config: ApiService
    /**
     * Shared with the activity, so the paging stream and its cache outlive this fragment's view
     * and are reused on return.
     */
    private val viewModel: MediaViewModel by activityViewModels()
    private val sharedViewModel: AccountViewModel by activityViewModels()
    private lateinit var mAdapter: MediaAdapter
    private val menuProvider = FragmentMenuProvider(this, 4)
    private var mediaJob: Job? = null

    override fun showLoading() {
        setLoading(true)
        // Each call cancels the previous collector before starting a new one, so only one
        // collector submits to the adapter.
        mediaJob?.cancel()
        mediaJob = lifecycleScope.launch {
            viewModel.media.collectLatest { mAdapter.submitData(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        binding.appBar.actionButton.setOnClickListener {
            showLoading()
        }
        // The adapter must exist before the recycler view is given its wrapped adapter and before
        // any load-state collection reads it.
        mAdapter = MediaListAdapter(requireActivity(), binding.rvMedia) { _, _ ->
            showLoading()
        }
        binding.rvMedia.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvMedia.addItemDecoration(SpacingItemDecoration(1))
        // Footer retry goes to the paging adapter itself, so a failed page is reloaded rather than
        // the whole list.
        binding.rvMedia.adapter = mAdapter.withLoadStateFooter(DiffCallbackWrapper {
            mAdapter.retry()
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading state follows only the refresh load, so appending further pages does not
            // show the full-screen loader.
            mAdapter.loadStateFlow.collectLatest { setLoading(it.refresh is LoadState.Loading) }
        }
        // A change of account reloads the media, since the list depends on the signed-in user.
        sharedViewModel.userData.observe(viewLifecycleOwner) {
            showLoading()
        }
    }

    override fun isActivityFragment(): Boolean = true

    /**
     * Whether the menu's remove item shows (FragmentMenuProvider type 4): only once the list holds
     * media that the delete screen can remove.
     */
    fun canModerate(): Boolean = this::mAdapter.isInitialized && mAdapter.itemCount > 0

    /** The paged media adapter, for the load-state collectors of app.ui (MediaStateCollector). */
    val mediaAdapter: MediaAdapter
        get() = mAdapter

    /** The activity-shared media view model, for the collectors of app.ui (collectMedia). */
    val mediaViewModel: MediaViewModel
        get() = viewModel
}
