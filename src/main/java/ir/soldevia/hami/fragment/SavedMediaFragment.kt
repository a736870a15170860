/*
 * Shows saved media in a paged three-column grid, with per-item popup menus, delete and move
 * actions for the selected item, and pull-to-refresh. onViewCreated builds the grid adapter.
 * loadMedia feeds that adapter from viewModel.savedMedia, while a second collector watches the
 * adapter's load state to hide the progress bar and re-enable refreshing when a refresh ends.
 * selectedMedia is set by item clicks and read by the delete dialog, the move sheet and the detail
 * and preview fragments. Those fragments are added to childFragmentManager in flFragment with a
 * back-stack entry.
 */
package ir.soldevia.hami.fragment

import adapters.PaymentAdapter as DispatchCallback
import app.callbacks.SavedCollectionAdapter as MediaAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentSavedMediaBinding as SavedMediaBinding
import app.list.SpacingItemDecoration
import app.dialog.AlertDialogBuilder
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity
import ir.soldevia.hami.model.SavedMediaModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener as MenuClickListener
import app.ui.BaseBindingFragment2
import app.ui.DialogClickListener
import ui.MediaPreviewFragment
import app.ui.MoveToCollectionFragment
import app.ui.SavedMediaBindingInflater
import app.ui.SavedMediaDetailFragment
import app.ui.SavedMediaKeyListener
import app.ui.savedMediaLoad
import app.misc.MediaUtils
import app.chat.state.MediaViewModel

@AndroidEntryPoint
class SavedMediaFragment : BaseBindingFragment2<SavedMediaBinding>(SavedMediaBindingInflater),
    View.OnClickListener,
    MenuClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun isActivityFragment(): Boolean = true

    /**
     * Assigned in onViewCreated, so adapter, clearSelection and onMenuItemClick must not run
     * before the view exists.
     */
    lateinit var mAdapter: MediaAdapter

    /** The saved posts' grid adapter, for the loaders of app.ui (SavedMediaLoader, savedMediaLoad). */
    val adapter: MediaAdapter
        get() = mAdapter

    /**
     * Set by the last updateStory or deleteStory click and null before any such click; the actions
     * below pass it on as it is, even when null.
     */
    var selectedMedia: SavedMediaModel? = null

    private val viewModel: MediaViewModel by viewModels()

    /**
     * Created on the first updateStory click only, so code that reads it before then has to check
     * isInitialized.
     */
    private lateinit var menu: PopupMenu

    /**
     * Kept so loadMedia can cancel the previous collector before starting another.
     */
    private var loadJob: Job? = null

    /**
     * Retry path: turns the loading state on and restarts collection.
     */
    override fun showLoading() {
        setLoading(true)
        loadMedia()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request 100 that carries an intent has its data uri handed to
        // CreateStoryActivity, which is started with request 101. Any other code, or a null
        // intent, does nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                val intent = Intent(activity, CreateStoryActivity::class.java)
                intent.data = data.data
                startActivityForResult(intent, 101)
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btnDelete) {
            // With no selection the id falls back to 0, which picks the delete-one title and the
            // none message. Any other id picks the delete-more title and puts the item's name in
            // place of ":name", so an item named beach gives the one-message with beach in it.
            val id = selectedMedia?.id ?: 0
            val builder = AlertDialogBuilder(requireContext())
            builder.setTitle(
                if (id == 0) R.string.title_media_delete_one else R.string.title_media_delete_more
            )
            builder.setMessage(if (id == 0) getString(R.string.message_media_delete_none)
            else getString(R.string.message_media_delete_one).replace(":name", selectedMedia?.name ?: ""))

            // OK is handled by DialogClickListener in mode 1, and cancel only closes the dialog.
            builder.setPositiveButton(R.string.ok, DialogClickListener(this, 1))
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else if (v.id == R.id.btnMove) {
            val selectedMedia = selectedMedia
            // The move sheet gets the selection and a reference back to this fragment. Committing
            // with state loss allowed lets it be added even after the activity has saved its
            // state.
            val createGallery = MoveToCollectionFragment()
            createGallery.savedMedia = selectedMedia
            createGallery.savedMediaFragment = this
            val tag = MoveToCollectionFragment::class.java.simpleName
            val supportFragmentManager = requireActivity().supportFragmentManager

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(createGallery, tag)
            fragmentTransaction.commitAllowingStateLoss()

        }
        // This is a separate if rather than an else-if, so a tap on ivMedia always opens the
        // preview.
        if (v.id == R.id.ivMedia) {
            showDetailFragment()
        }
    }

    /**
     * Every branch returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.nav_add_story) {
            val selectedMedia = selectedMedia
            val fragment = SavedMediaDetailFragment()
            fragment.mapp = selectedMedia
            val fragmentManager = childFragmentManager
            val tag = SavedMediaDetailFragment::class.java.simpleName
            val backStackRecord = fragmentManager.beginTransaction()
            backStackRecord.add(R.id.flFragment, fragment, tag)
            backStackRecord.addToBackStack(null)
            backStackRecord.commit()
        } else if (id == R.id.nav_preview) {
            showDetailFragment()
        } else if (id == R.id.nav_select) {
            // Enters selection mode with an empty selection and shows the select-all box.
            // Relabelling item 3 needs the menu resource to have at least four items.
            mAdapter.selectionMode = true
            mAdapter.selectedItems.clear()
            mAdapter.notifyDataChanged()
            binding.cbAllSelect.visibility = View.VISIBLE
            menu.menu.getItem(3).title = getString(R.string.action_deselect)
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result does nothing. On API 22 and below the gallery opens without a check; on
        // later versions it opens only if the first requested permission is now granted.
        if (grantResults.isNotEmpty()) {
            val activity = requireActivity()
            val permission = permissions[0]
            if (Build.VERSION.SDK_INT <= 22 || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                MediaUtils.pickGalleryImage(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume makes the root view focusable and focused so that SavedMediaKeyListener
        // receives key events.
        if (view != null) {
            requireView().isFocusableInTouchMode = true
            requireView().requestFocus()
            requireView().setOnKeyListener(SavedMediaKeyListener(this))
        }
    }

    /**
     * Leaves selection mode and hides the select-all box. The isInitialized check covers calls
     * made before any popup was created.
     */
    fun clearSelection() {
        mAdapter.selectionMode = false
        mAdapter.selectedItems.clear()
        mAdapter.notifyDataChanged()
        binding.cbAllSelect.visibility = View.GONE
        if (::menu.isInitialized) menu.menu.getItem(3).title = getString(R.string.action_select)
    }

    private fun loadMedia() {
        // Each call launches another collector and cancels the earlier one, so only one
        // collection runs at a time.
        loadJob?.cancel()
        // This runs in the fragment's scope rather than the view's, so it continues until the next
        // loadMedia call cancels it or the fragment is destroyed.
        loadJob = lifecycleScope.launch {
            viewModel.savedMedia.collectLatest { mAdapter.submitData(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireActivity()
        // The third callback argument is ignored. updateStory opens the popup menu for the tapped
        // position, and deleteStory opens the preview of that position.
        mAdapter = MediaAdapter(context, binding.rvProductImages) { view, position, _ ->
            when (view.id) {
                R.id.updateStory -> {
                    selectedMedia = mAdapter.items[position]
                    PopupMenu(requireActivity(), view).apply {
                        // Stored so that onMenuItemClick and clearSelection can relabel its item
                        // 3.
                        this@SavedMediaFragment.menu = this
                        menuInflater.inflate(R.menu.menu_search, this.menu)
                        setOnMenuItemClickListener(::onMenuItemClick)
                        binding.pbProcessTotal.visibility = View.GONE
                        show()
                    }
                }
                R.id.deleteStory -> {
                    selectedMedia = mAdapter.items[position]
                    showDetailFragment()
                }
            }
        }
        binding.rvProductImages.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvProductImages.addItemDecoration(SpacingItemDecoration(1))
        // The footer shows paging load states, and its retry action calls mAdapter.retry.
        binding.rvProductImages.adapter = mAdapter.withLoadStateFooter(DispatchCallback { mAdapter.retry() })
        loadMedia()
        viewLifecycleOwner.lifecycleScope.launch {
            mAdapter.loadStateFlow.collectLatest { loadState ->
                if (loadState.refresh !is LoadState.Loading) {
                    progressBar?.visibility = View.GONE
                    binding.refreshMediaCollectionLayout.isEnabled = true
                }
            }
        }
        // The loader and the empty grid's message.
        viewLifecycleOwner.lifecycleScope.launch { savedMediaLoad() }
        binding.btnMove.setOnClickListener(this)
        binding.btnDelete.setOnClickListener(this)
        binding.ivMedia.setOnClickListener(this)
        // Pulling stays disabled until the first refresh ends; the load-state collector above
        // turns it back on.
        binding.refreshMediaCollectionLayout.isEnabled = false
        binding.refreshMediaCollectionLayout.setColorSchemeResources(
            R.color.light_blue_900, R.color.orange_A200, R.color.green_400, R.color.yellow_400
        )
        binding.refreshMediaCollectionLayout.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        // The swipe spinner is cleared at once and replaced by progressBar, which is assumed
        // non-null. Pulling stays off until the load-state collector sees the refresh end.
        binding.refreshMediaCollectionLayout.isRefreshing = false
        binding.refreshMediaCollectionLayout.isEnabled = false
        progressBar!!.visibility = View.VISIBLE
        loadMedia()
    }

    /**
     * Adds MediaPreviewFragment over the grid with the current selection, which may be null, and
     * puts it on the back stack so Back removes it.
     */
    private fun showDetailFragment() {
        val fragment = MediaPreviewFragment()
        fragment.media = selectedMedia
        childFragmentManager.beginTransaction().run {
            add(R.id.flFragment, fragment)
            addToBackStack(null)
            commit()
        }
    }
}
