/*
 * Shows a story's media in two views fed from the media list in the intent: a horizontal strip of
 * items in a DiscreteScrollView and a ViewPager of pages. Hilt injection is hooked up through an
 * ActivityInjector with kind 7 once the context becomes available. onCreate reads the extras, puts
 * a blank MediaModel at the front when not in highlight mode, then wires listeners and adapters.
 * It posts an IndexedActionRunnable with the start position to the pager. Removing media, adding
 * media returned from CreateStoryActivity and receiving a replacement story each update the
 * adapters and call sendResult, so the caller gets back the current highlight flag, story and
 * media list.
 */
package ir.soldevia.hami.activity

import app.story.ScrollItemTransformer as CallbackDispatcher
import app.ixbevio.callbacks.IndexedActionRunnable
import views.ViewLookup as ViewBindings
import app.story.ActivityInjector
import app.story.BaseActivity
import app.story.ShowStoryPagerAdapter as StoryPagerAdapter
import app.story.StoryThumbnailAdapter as StoryCache
import ui.binding.ShowStoryBinding
import com.yarolegovich.discretescrollview.DiscreteScrollView.OnItemChangedListener as ItemSelectListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.yarolegovich.discretescrollview.DiscreteScrollView.ScrollListener as PageScrollListener
import androidx.viewpager.widget.ViewPager.OnPageChangeListener as PageSelectListener
import com.yarolegovich.discretescrollview.DiscreteScrollView
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.StoryModel

@AndroidEntryPoint
class ShowStoryActivity : BaseActivity<ShowStoryBinding>(), PageScrollListener, PageSelectListener, View.OnClickListener,
    ItemSelectListener {

    init {
        addOnContextAvailableListener(ActivityInjector(this, 7))
    }
    override fun getTitleValue(): Any = ""
    override fun shouldShowToolbar() = false
    /**
     * Starts empty, then is replaced in onCreate by the intent's list and again when a replacement
     * story arrives.
     */
    var mediaList: ArrayList<MediaModel>? = ArrayList()
    var mediaAdapter: StoryCache? = null
    var pagerAdapter: StoryPagerAdapter? = null
    var story: StoryModel? = null
    /**
     * When false, onCreate puts a blank MediaModel at index 0, ahead of the real media.
     */
    var highlight: Boolean = false
    /**
     * Both scales stay 0 until onCreate sets them to 0.70 and 0.30, just before the item
     * transformer is installed.
     */
    var centerScale: Float = 0.toFloat()
    var sideScale: Float = 0.toFloat()

    // Binds the story layout, failing with the name of the first missing view
    override fun createBinding(): ShowStoryBinding {
        val view = layoutInflater.inflate(2131558445, null, false)
        // id is reassigned before each lookup, so on failure it names the view that was not found.
        var id = 2131362280
        val storyList = ViewBindings.findChildViewById(view, id) as DiscreteScrollView?
        if (storyList != null) {
            id = 2131362611
            val closeButton = ViewBindings.findChildViewById(view, id) as ImageView?
            if (closeButton != null) {
                id = 2131363293
                // This view must exist but is not kept in the binding.
                if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                    id = 2131363507
                    val viewPager = ViewBindings.findChildViewById(view, id) as ViewPager?
                    if (viewPager != null) {
                        return ShowStoryBinding(view as ConstraintLayout, storyList, closeButton, viewPager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPageScrolled(i: Int, f: Float, i2: Int) = Unit
    override fun onPageSelected(pos: Int) = Unit
    override fun onPageScrollStateChanged(state: Int) = Unit
    override fun onItemSelected(pos: Int) = binding.storyList.smoothScrollToPosition(pos)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val position = intent.getIntExtra("position", 0)
        // The "story" extra is cast without a null check, so callers must always send an ArrayList
        // of MediaModel under it; "info" may be absent.
        story = intent.getSerializableExtra(INFO) as StoryModel?
        highlight = intent.getBooleanExtra(HIGHLIGHT, false)
        val list = intent.getSerializableExtra(STORY) as ArrayList<MediaModel>
        mediaList = list
        // The list is changed in place, which shifts every passed item up one index; for example,
        // a list of 3 becomes 4 items, with the first real item at index 1.
        if (!highlight) list.add(0, MediaModel())
        binding.storyList.setSlideOnFling(true)
        binding.storyList.scrollListeners.add(this)
        binding.storyList.itemChangedListeners.add(this)
        binding.storyList.setItemTransitionTimeMillis(200)
        centerScale = 0.70f
        sideScale = 0.30f
        binding.storyList.setItemTransformer(CallbackDispatcher(18, this))
        binding.closeButton.setOnClickListener(this)
        binding.viewPager.addOnPageChangeListener(this)
        mediaAdapter = StoryCache(this, mediaList)
        pagerAdapter = StoryPagerAdapter(this, supportFragmentManager)
        binding.storyList.setAdapter(mediaAdapter)
        binding.viewPager.setAdapter(pagerAdapter)
        // Posted to the pager's queue, so it runs after onCreate returns, with the "position"
        // extra (0 by default).
        binding.viewPager.post(IndexedActionRunnable(position, 1, this))
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only a view with the id imgClose closes the activity; clicks from any other view do
            // nothing.
            R.id.imgClose -> finish()
        }
    }

    fun removeCurrentMedia() {
        // Worked example: with items [blank, a, b, c] and current item 2, b is removed, the range
        // from 2 for 3 items is refreshed so c rebinds at its new index, and the pager reloads its
        // pages.
        val pos = binding.storyList.currentItem
        mediaAdapter!!.items.removeAt(pos)
        mediaAdapter!!.notifyItemRemoved(pos)
        mediaAdapter!!.notifyItemRangeChanged(pos, mediaAdapter!!.items.size)
        pagerAdapter!!.notifyDataSetChanged()
        // When nothing is left, the story is cleared before the result is set, so the caller gets
        // a null story, and then the activity closes.
        if (mediaAdapter!!.items.size == 0) story = null
        sendResult()
        if (mediaAdapter!!.items.size == 0) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; cancelled or failed results leave everything as it
        // was.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CREATE_STORY_PRODUCT_ITEM -> {
                    if (data != null) {
                        val media: MediaModel? = data.getSerializableExtra(STORY) as MediaModel?
                        if (media != null) {
                            // New media goes to index 1, right after the first item, and both
                            // adapters are told before the result is updated.
                            mediaAdapter!!.items.add(1, media)
                            mediaAdapter!!.notifyItemInserted(1)
                            pagerAdapter!!.notifyDataSetChanged()
                            sendResult()
                        }
                    }
                }
                REQUEST_ADD_IMAGE_FROM_GALLERY_ITEM -> {
                    if (data != null) {
                        // The picked image's Uri is handed to CreateStoryActivity, whose result
                        // returns under the create-story request code above.
                        result(data.data)
                    }
                }
                REQUEST_SOLD_ITEM -> {
                    finish()
                    return
                }
                REQUEST_SNACKBAR_STYLE -> {
                    if (data != null) {
                        // The returned story replaces the current one, and when it is non-null its
                        // media become the list. The result is sent first. A null or empty list
                        // then closes the activity; otherwise the adapter is given the list and
                        // both adapters refresh.
                        story = data.getSerializableExtra(STORY) as StoryModel?
                        if (story != null) {
                            mediaList = ArrayList(story!!.media)
                        }
                        sendResult()
                        val list = mediaList
                        if (list != null && list.size != 0) {
                            mediaAdapter!!.items = list
                            mediaAdapter!!.notifyDataSetChanged()
                            pagerAdapter!!.notifyDataSetChanged()
                            return
                        }
                        finish()
                        return
                    }
                }
            }
        }
    }

    private fun result(uri: Uri?) {
        val intent = Intent(this, CreateStoryActivity::class.java)
        intent.data = uri
        startActivityForResult(intent, REQUEST_CREATE_STORY_PRODUCT_ITEM)
    }

    /**
     * Each call replaces the earlier result, so only the last one set before finish reaches the
     * caller.
     */
    fun sendResult() {
        val intent = Intent()
        intent.putExtra(HIGHLIGHT, highlight)
        intent.putExtra(INFO, story)
        intent.putExtra(STORY, mediaList)
        setResult(RESULT_OK, intent)
    }

    companion object {
        /**
         * Request codes that onActivityResult tells apart, and the extra keys shared by the
         * incoming intent and the result.
         */
        private const val REQUEST_ADD_IMAGE_FROM_GALLERY_ITEM = 107
        private const val REQUEST_SOLD_ITEM = 104
        private const val REQUEST_CREATE_STORY_PRODUCT_ITEM = 101
        private const val REQUEST_SNACKBAR_STYLE = 111
        private const val HIGHLIGHT = "highlight"
        private const val INFO = "info"
        private const val STORY = "story"
    }
}
