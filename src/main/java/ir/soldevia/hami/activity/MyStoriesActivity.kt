/*
 * Shows the user's stories in a three-column grid. Pages of media of type "story" are loaded
 * through an enqueued Retrofit call, with the activity itself as the callback. Each good response
 * drops the trailing extra item when hasMore is set, appends the page, and moves defaultViewType
 * to the next page number, which the next request sends as its second argument. Failed calls,
 * unsuccessful responses and error bodies show the empty view only while the list holds nothing. A
 * toolbar action, enabled only while items are selected, opens MediaPostFragment over the content
 * with the first selected uri.
 */
package ir.soldevia.hami.activity

import app.callbacks.ModeListAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import app.dispatch.MultiTypeCallback
import app.story.ActivityInjector
import app.story.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.MyStoriesBinding2
import app.list.SpacingItemDecoration
import app.ui.MediaPostFragment
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaListModel
import app.network2.ApiClient
import android.util.SparseBooleanArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class MyStoriesActivity : BaseActivity<MyStoriesBinding2>(), Callback<MediaListModel> {

    init {
        addOnContextAvailableListener(ActivityInjector(this, 6))
    }

    lateinit var storyAdapter: ModeListAdapter

    override fun getTitleValue(): Any = R.string.label_my_stories

    override fun createBinding(): MyStoriesBinding2 = MyStoriesBinding2.inflate(layoutInflater)

    override fun shouldShowConnectionView() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val storyId = intent.getIntExtra("id", 0)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(1))
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        storyAdapter = ModeListAdapter(this, java.util.ArrayList<Any>(), binding.recyclerView)
        binding.recyclerView.adapter = storyAdapter
        // The callback receives the activity itself, so the adapter can reach this screen.
        storyAdapter.listener = MultiTypeCallback<Any?>(10, this)
        loadStories()

    }

    /**
     * Every call to showLoading issues a fresh request on top of the base behaviour.
     */
    override fun showLoading() {
        super.showLoading()
        loadStories()
    }

    fun loadStories() {
        setProgressVisible(true)
        val service = ApiClient.getService()
        // Retrofit on Android delivers onResponse and onFailure on the main thread, so the
        // callbacks can touch the adapter and views directly.
        service.getMediaByType("story", storyAdapter.defaultViewType).enqueue(this)
    }

    override fun onResponse(call: Call<MediaListModel>, response: Response<MediaListModel>) {
        val list: MediaListModel? = response.body()
        // The spinner is hidden before the result is checked, so both branches end with it hidden.
        setProgressVisible(false)
        if (response.isSuccessful && list != null && !list.isError) {
            val meta = list.meta
            val currentPage = meta.currentPage
            val lastPage = meta.lastPage
            // Drop the trailing "load more" item before appending the next page
            if (storyAdapter.hasMore) {
                storyAdapter.hasMore = false
                storyAdapter.items.removeAt(storyAdapter.items.size - 1)
                storyAdapter.notifyItemRemoved(storyAdapter.items.size)
            }
            storyAdapter.appendMedia(list.list)
            // A response for page 2 stores 3 here, so the next loadStories call asks for page 3.
            storyAdapter.defaultViewType = currentPage + 1
            storyAdapter.pageIndex = lastPage
        } else {
            // Items from earlier pages stay visible after a later page fails, because the empty
            // view is shown only when nothing is loaded.
            if (storyAdapter.items.size == 0) setEmptyVisible(true)
        }
    }

    override fun onFailure(call: Call<MediaListModel>, error: Throwable) {
        // The empty check matches onResponse, so a failure hides the spinner and shows the empty
        // view only when no items remain.
        storyAdapter.replaceLastWithPlaceholder()
        setProgressVisible(false)
        if (storyAdapter.items.size == 0) setEmptyVisible(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_selection, menu)
        menu.findItem(R.id.mode_selection).setTitle(R.string.mode_selection)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.mode_selection -> {
                // Only the first selected item is passed on, even when several items are selected.
                val selectedMedia = storyAdapter.getFirstSelectedUri()
                val fragment = MediaPostFragment()
                fragment.pendingUri = selectedMedia
                val ta = MediaPostFragment::class.java.simpleName
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // The fragment covers the whole content area, and the back stack entry lets Back
                // return to the grid.
                transaction.replace(android.R.id.content, fragment, ta)
                transaction.addToBackStack(null)
                // This variant commits without throwing if the activity has already saved its
                // state; the transaction can then be lost if the state is restored.
                transaction.commitAllowingStateLoss()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs whenever the menu is prepared, so the action is disabled whenever the adapter's
        // selection array is empty.
        menu.findItem(R.id.mode_selection).isEnabled =
            (storyAdapter.selectedItems as SparseBooleanArray).size() != 0
        return super.onPrepareOptionsMenu(menu)
    }

}
