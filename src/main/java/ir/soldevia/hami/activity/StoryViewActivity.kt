/*
 * Plays a list of story media in a pager under a segmented progress bar, with `currentIndex`
 * keeping the pager page, the progress segment and the info row below in step. `onCreate` reads
 * the list and flags from the launching intent, wires the click and touch listeners and calls
 * `setupPager`, which restarts playback from the first item. After that, the progress bar's
 * `onNext` and `onPrev` callbacks move the index and refresh the info row through
 * `updateStoryInfo`. Owner actions open other screens, and `onActivityResult` rebuilds `mediaList`
 * and the pager from what they return. On leaving, the opener gets the list and story model as the
 * activity result, unless a 104 result was already stored.
 */
package ir.soldevia.hami.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.network2.IgnoreResultCallback
import com.bumptech.glide.Glide
import app.story.ActivityInjector
import app.story.BaseActivity
import app.story.StoryDismissListener
import app.story.StoryImageTarget
import app.story.StoryNavClickListener
import app.story.StoryPagerAdapter
import app.story.StoryViewDialogClickListener
import app.story.StoryViewRunnable
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.StoryViewBinding
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.StoryModel
import java.io.Serializable
import java.util.ArrayList
import app.misc.GestureCallback
import app.misc.MediaUtils
import app.misc.SwipeGestureListener
import app.network2.ApiClient
import app.story.StoryPageTransformer
import jp.shts.android.storiesprogressview.StoriesProgressView
import app.ui.StoryMediaFragment

@AndroidEntryPoint
class StoryViewActivity : BaseActivity<StoryViewBinding>(), StoriesProgressView.StoriesListener, View.OnClickListener, View.OnTouchListener, GestureCallback {

    init {
        // Registered at construction, so the listener is in place before `super.onCreate` makes
        // the context available.
        addOnContextAvailableListener(ActivityInjector(this, 9))
    }

    /**
     * Index into `mediaList` of the shown item; `onNext` and `onPrev` keep it within 0 until size.
     */
    private var currentIndex = 0
    /**
     * Read from the "pos" extra and handed back unchanged under the same key by `putResultExtras`.
     */
    var startPosition = 0
    private var touchHandler: SwipeGestureListener? = null
    /**
     * When true, the header comes from `storyModel` instead of the first media's user,
     * `layoutFirst` is hidden and owners get the highlight dialog list.
     */
    var highlight = false
    var isOwner = false
    var storyModel: StoryModel? = null
    /**
     * Set once a 104 result has been stored; from then on `onBackPressed` leaves that result
     * instead of overwriting it.
     */
    private var itemChanged = false
    /**
     * Time of the last `ACTION_DOWN` on a tap zone; a release within `longPressDelay` of it counts
     * as a tap.
     */
    private var pressTime : Long = 0
    private val longPressDelay : Long = 500
    var mediaList: MutableList<MediaModel> = ArrayList()
    /**
     * Built on the thread that creates the activity; it only carries `longPressRunnable` posts so
     * they can be removed on release, cancel or swipe.
     */
    val handler = Handler()
    var paused = true  // resume the progress when a hold is cancelled
    /** Set when a sheet shown over the story (media sheet / caption sheet) has closed. */
    var sheetClosed = false
    var finished = false

    /**
     * One shared instance, so `removeCallbacks` can find the exact runnable that `ACTION_DOWN`
     * posted.
     */
    private val longPressRunnable = StoryViewRunnable(this, 0)

    override fun createBinding(): StoryViewBinding {
        return StoryViewBinding.inflate(layoutInflater, null, false)
    }

    override fun getTitleValue(): Any = ""
    override fun shouldShowToolbar(): Boolean = false

    public override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Every touch reaches the swipe detector before any child view, so swipes work over the
        // whole screen; `touchHandler` must already be set by `onCreate`.
        touchHandler!!.handleTouchEvent(me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Called whenever `mediaList` is replaced or grows: playback restarts at item 0 with 7000 ms
     * per segment and one segment per item.
     */
    fun setupPager() {
        currentIndex = 0
        binding.pager.adapter = StoryPagerAdapter(this, this, 0)
        binding.storiesProgress.setStoriesCount(mediaList.size)
        binding.storiesProgress.setStoryDuration(7000)
        binding.storiesProgress.startStories(currentIndex)
        binding.pager.setCurrentItem(currentIndex)
        // `updateStoryInfo` indexes `mediaList`, so an empty list skips it.
        if (mediaList.isNotEmpty())
            updateStoryInfo()
    }

    /** The last story has played to its end: the screen closes as from the last page's next. */
    override fun onComplete() {
        // Going through `onBackPressed` instead of `finish()` also stores the result extras.
        onBackPressed()
    }

    override fun onNext() {
        // At the last item the index stays put. For example, with 3 items and index 2, 2 + 1 >= 3
        // returns at once; the progress bar then reports `onComplete` on its own.
        if (currentIndex + 1 >= mediaList.size)
            return
        ++ currentIndex
        binding.pager.setCurrentItem(currentIndex)
        updateStoryInfo()
    }

    override fun onPrev() {
        // At index 0 there is no previous item, so nothing changes.
        if (currentIndex - 1 < 0)
            return
        -- currentIndex
        binding.pager.setCurrentItem(currentIndex)
        updateStoryInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        touchHandler = SwipeGestureListener(this, this)

        // System display height in pixels, used as the swipe detector's maximum offset.
        val displayMetrics = Resources.getSystem().displayMetrics
        touchHandler!!.maxOffset = displayMetrics.heightPixels
        highlight = intent.getBooleanExtra("highlight", false)
        startPosition = intent.getIntExtra("pos", 0)
        currentIndex = intent.getIntExtra("position", 0)
        // "info" may be missing and is allowed to be null; "story" is cast without a check and
        // must be a list of `MediaModel`.
        storyModel = intent.getSerializableExtra("info") as StoryModel?
        mediaList = intent.getSerializableExtra("story") as MutableList<MediaModel>

        binding.storiesProgress.setStoriesListener(this)

        binding.layoutFirst.setOnTouchListener(this)
        binding.layoutThird.setOnClickListener(this)
        binding.imageFourth.setOnClickListener(this)
        binding.layoutSecond.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.layoutFourth.setOnClickListener(this)
        binding.timeText.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)

        binding.pager.setPageTransformer(StoryPageTransformer())

        setupPager()
        // The first item drives the header and the owner check, so the intent list must not be
        // empty.
        val model = mediaList[0]
        val name = if (highlight)
            storyModel!!.name
        else
            model.user.name
        val image = if (highlight)
            storyModel!!.image
        else
            model.user.image
        setHeader(name, image)
        if (highlight)
            binding.layoutFirst.visibility = View.GONE

        // Owner mode needs both the "from_profile" extra and the current user's id equal to the
        // first item's user id; otherwise the owner-only views are hidden below.
        isOwner = intent.getBooleanExtra("from_profile", false) && MyApp.currentUser.id == model.user.id
        if (isOwner == false){
            binding.layoutFirst.visibility = View.GONE
            binding.imageFourth.visibility = View.GONE
        }
        // Must run after isOwner is set, because updateStoryInfo reads it.
        updateStoryInfo()
        // Each tap zone gets a click listener for navigation and a touch listener for
        // hold-to-pause; `onTouch` returns false on short taps so the click still fires.
        val btnPrevious = findViewById<View>(R.id.story_view_tap_left)
        btnPrevious.setOnClickListener(StoryNavClickListener(this, 0))
        btnPrevious.setOnTouchListener(this)
        val nextPrevious = findViewById<View>(R.id.story_view_tap_right)
        nextPrevious.setOnClickListener(StoryNavClickListener(this, 1))
        nextPrevious.setOnTouchListener(this)
    }

    /**
     * Fills the info row for `mediaList[currentIndex]`: the favourite icon, the creation time and
     * the visitor count, plus up to three viewer avatars for the owner.
     */
    private fun updateStoryInfo() {
        val model = mediaList[currentIndex]
        binding.imageFifth.setImageResource(
            if (model.isFavorite)
                R.drawable.ic_favorite
            else
                R.drawable.ic_favorite_border)
        binding.titleText.text = model.createdAt
        binding.timeText.text = model.visitorCount.toString() + " " + getString(R.string.text_56)
        // The visit is reported once per item: `isVisitor` is set right away without waiting for
        // the reply, so a failed request is not repeated while this list is held.
        if (!model.isVisitor){
            ApiClient.getService().addMediaVisitor(
                model.id
            ).enqueue(IgnoreResultCallback())
            model.isVisitor = true
        }

        val views = model.views
        // Viewer avatars and the count show only for the owner when `views` is non-null and
        // non-empty; otherwise both views are hidden.
        if (isOwner && views != null && views.size != 0){
            binding.layoutFourth.visibility = View.VISIBLE
            binding.timeText.visibility = View.VISIBLE
            Glide.with(this).load(
                views[0].image).placeholder(R.drawable.ic_user_profile).error(R.drawable.ic_user_profile)
                .centerCrop().into(binding.imageFirst)
            if (views.size > 1){
                Glide.with(this).load(
                    views[1].image).placeholder(R.drawable.ic_user_profile).error(R.drawable.ic_user_profile)
                    .centerCrop().into(binding.imageSecond)

                    Glide.with(this).asDrawable()
                        .load(model.image)
                        .centerCrop()
                        .into(StoryImageTarget(this, 2))
            }
            if (views.size > 2){
                Glide.with(this).load(
                    views[2].image).placeholder(R.drawable.ic_user_profile).error(R.drawable.ic_user_profile)
                    .centerCrop().into(binding.imageThird)
            }
            Glide.with(this).asDrawable()
                .load(model.image)
                .centerCrop()
                .into(StoryImageTarget(this, 3))
        }
        else{
            binding.layoutFourth.visibility = View.GONE
            binding.timeText.visibility = View.GONE
        }
    }

    /**
     * Looks up the item by the pager's current page and writes the flag back into `mediaList`, so
     * later result extras carry it.
     */
    fun updateFavorite(favorite : Boolean){
        val position = binding.pager.currentItem
        var model = mediaList[position]
        model.isFavorite = favorite
        mediaList[position] = model

        binding.imageFifth.setImageResource(
            if (model.isFavorite)
                R.drawable.ic_favorite
            else
                R.drawable.ic_favorite_border)
    }

    /**
     * A null title falls back to the `new_story` string; a missing or failed image shows the
     * profile placeholder.
     */
    private fun setHeader(title: String?, image: String?) {
        Glide.with(this).load(image)
            .placeholder(R.drawable.ic_user_profile)
            .error(R.drawable.ic_user_profile)
            .centerCrop()
            .into(binding.avatarImage)
        binding.subtitleText.text = title ?: getString(R.string.new_story)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.story_view_avatar,
            R.id.textSecond -> {
                // header clicks have no action
            }
            R.id.story_view_image_fourth,
            R.id.story_view_layout_fourth,
            R.id.story_view_time -> {
                // Non-owners get no action here; for owners the progress is paused before the
                // picker opens.
                if (isOwner){
                    binding.storiesProgress.pause()
                    MediaUtils.pickGalleryImageForActivity(this)
                }
            }
            R.id.story_view_layout_second -> {
                binding.storiesProgress.pause()
                val position = binding.pager.currentItem
                val model = mediaList[position]
                // Both `image` and `title` of the current item are asserted non-null.
                MediaUtils.loadImageWithPermission(this,
                    model.image!!, model.title!!)
            }
            R.id.story_view_layout_third -> {

                binding.storiesProgress.pause()
                val builder = MaterialAlertDialogBuilder(this)
                // The options list depends on the user. An owner with a highlight gets the
                // highlight list, an owner whose current user has a shop gets the shop list, any
                // other owner gets the default list, and non-owners get the other-story list.
                val list = if (isOwner) {
                    if (highlight) {
                        R.array.list_dialog_story_profile_highlight
                    } else {
                        if (MyApp.currentUser.shop != null) {
                            R.array.list_dialog_story_profile_shop
                        } else {
                            R.array.list_dialog_story_profile_default
                        }
                    }
                } else {
                    R.array.list_dialog_other_story
                }
                builder.setItems(list, StoryViewDialogClickListener(this, 0))
                builder.setOnDismissListener(StoryDismissListener(0, this))
                builder.show()
            }
        }
    }

    /**
     * Each call replaces the previous result; it carries the start position, the story model and
     * the current `mediaList`.
     */
    private fun putResultExtras() {
        val resultIntent = Intent()
        resultIntent.putExtra("pos", startPosition)
        resultIntent.putExtra("story", storyModel)
        resultIntent.putExtra("list", mediaList as Serializable)
        setResult(RESULT_OK, resultIntent)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only `RESULT_OK` and `RESULT_CANCELED` are handled; any other result code is ignored.
        when (resultCode) {
            RESULT_OK -> when(requestCode) {
                113 -> resumeStoryTimer()
                // A picked image URI is forwarded to `CreateStoryActivity`, and that screen's
                // answer comes back here as request 101.
                107 -> { if (intent != null) {
                    val data = intent.data
                    val intent1 = Intent(this, CreateStoryActivity::class.java)
                    intent1.data = data
                    startActivityForResult(intent1, 101)
                } }
                // A returned media item is appended and playback restarts from item 0; the pager
                // is rebuilt even when no item came back.
                101 -> { if (intent != null) {

                    val media = intent.getSerializableExtra("story") as MediaModel?
                    if (media != null)
                        mediaList.add(media)
                    setupPager()
                    resumeStoryTimer()
                } }
                // Replaces the whole list. When the "highlight" flag is false, the first element
                // is dropped: 3 returned items leave 2 on screen. An empty result closes the
                // screen.
                114 -> { if (intent != null) {

                    val update = intent.getBooleanExtra("highlight", false)
                    storyModel = intent.getSerializableExtra("info") as StoryModel?
                    if (storyModel != null) {
                        setHeader(storyModel!!.name, storyModel!!.image)
                    }
                    val images = intent.getSerializableExtra("story") as MutableList<MediaModel>
                    mediaList = images

                    val sizeList = mediaList.size
                    if (!update && sizeList > 0) {
                        mediaList.removeAt(0)
                    }
                    if (mediaList.size == 0) {

                        onBackPressed()
                        return
                    }
                    // The result is stored before the pager restarts, so the opener sees the
                    // trimmed list.
                    putResultExtras()
                    setupPager()
                }
                }
                111 -> {
                    if (intent != null) {
                        val storyModel = intent.getSerializableExtra("story") as StoryModel?
                        this.storyModel = storyModel
                        if (storyModel != null) {
                            putResultExtras()
                            setHeader(storyModel.name, storyModel.image)
                            // Copied, so later edits to mediaList do not touch story.media.
                            mediaList = ArrayList(storyModel.media)
                            setupPager()
                        }
                        else
                            onBackPressed()
                    }
                }
                // Stores a result holding the returned item and the list; `itemChanged` keeps
                // `onBackPressed` from replacing it.
                104 -> if (intent != null) {
                    val item = intent.getSerializableExtra("item")
                    val result = Intent()
                    result.putExtra("list", mediaList as Serializable)
                    result.putExtra("item", item)
                    setResult(RESULT_OK, result)
                    itemChanged = true
                }
            }
            // A cancelled child screen only resumes playback.
            RESULT_CANCELED -> {
                resumeStoryTimer()
            }
        }
    }

    private fun resumeStoryTimer() {
        // The runnable runs on the main looper 500 ms later instead of at once.
        Handler(Looper.getMainLooper()).postDelayed(StoryViewRunnable(this, 1), 500)
    }

    /**
     * Writes the default result first unless a 104 result was already set.
     */
    public override fun onBackPressed() {
        if (!itemChanged)
            putResultExtras()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.storiesProgress.destroy()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            // The favourite area gives press feedback by showing the filled icon on down. On
            // release it pauses playback and opens `StoryMediaFragment` for the current page, and
            // both release and cancel restore the icon from the item's real flag.
            R.id.story_view_layout_first -> {
                val model = mediaList[binding.pager.currentItem]
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.imageFifth.setImageResource(R.drawable.ic_favorite)
                    return true
                }
                else if (event.action == MotionEvent.ACTION_UP) {
                    binding.storiesProgress.pause()
                    val dialog = StoryMediaFragment()
                    dialog.media = model
                    val tag = StoryMediaFragment::class.java.simpleName
                    // `commitAllowingStateLoss` lets the fragment be added even if the activity
                    // state was already saved.
                    supportFragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
                    binding.imageFifth.setImageResource(if (!model.isFavorite)R.drawable.ic_favorite_border else R.drawable.ic_favorite)
                    return true
                }
                else if (event.action == MotionEvent.ACTION_CANCEL) {
                    binding.imageFifth.setImageResource(if (!model.isFavorite)R.drawable.ic_favorite_border else R.drawable.ic_favorite)
                    return true
                }
            }
            R.id.story_view_tap_right, R.id.story_view_tap_left -> { // pause the story progress while the view is held
                // Pausing comes first so the segment stops at once; the long-press runnable fires
                // only if no release or cancel arrives within 500 ms.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    pressTime = System.currentTimeMillis()
                    binding.storiesProgress.pause();  // always pause the progress first

                    // تعریف رفتار در پایان زمان چک کردن پس از 500 میلی ثانیه
                    handler.postDelayed(longPressRunnable, longPressDelay)  // بعد از 500ms تابع اجرا خواهد شد
                    return  false

                } else if (event.action == MotionEvent.ACTION_UP) {
                    val time = System.currentTimeMillis()

                    binding.storiesProgress.resume();

                    handler.removeCallbacks(longPressRunnable);  // حذف callback هنگامی که رها شد

                    binding.frameContainer.visibility = View.VISIBLE
                    binding.topLayout.visibility = View.VISIBLE
                    binding.storiesProgress.animate().alpha(1F).setDuration(300).start()

                    // A short hold returns false so the click listener still navigates. For
                    // example, down at t and up at t+300 gives 500 >= 300, so the click fires; up
                    // at t+800 falls through to return true and no navigation happens.
                    if (longPressDelay >= time - pressTime) {
                        return false;
                    }
                } else if (event.action == MotionEvent.ACTION_CANCEL) {
                    if (paused) {
                        binding.storiesProgress.resume()
                    }

                    handler.removeCallbacks(longPressRunnable)
                }
            }
        }

        // Events not handled above are consumed.
        return true // use false if you do not want to consume the touch event
    }

    /**
     * States 1 to 4 resume playback; any other state only drops the pending long press.
     */
    override fun onSwipe(state: Int) {
        // drop a pending long press before handling the new state
        handler.removeCallbacks(longPressRunnable);

        when(state) {
            1 -> binding.storiesProgress.resume()
            2 -> binding.storiesProgress.resume()
            3 -> binding.storiesProgress.resume()
            4 -> binding.storiesProgress.resume()
        }
    }

    /** Called after a story edit was saved: the opener gets this screen's result (its list) now. */
    fun setNeedsRefresh(refresh: Boolean) {
        // False does nothing; true replaces the stored result with the current list and model.
        if (refresh) putResultExtras()
    }
}
