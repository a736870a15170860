package ir.soldevia.hami.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import B4.b_2
import callbacks.ApiCallback
import com.bumptech.glide.Glide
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
import misc.MediaUtils
import app.misc.SwipeGestureListener
import network.ApiClient
import pager.ShopDefaults
import stories.ProgressListener
import app.ui.StoryMediaFragment
import W1.a_2

@AndroidEntryPoint
class StoryViewActivity : BaseActivity(), ProgressListener, View.OnClickListener, View.OnTouchListener, GestureCallback {

    private var currentIndex = 0
    private var startPosition = 0
    private var touchHandler: SwipeGestureListener? = null
    private var highlight = false
    private var fromProfile = false
    private var story: StoryModel? = null
    private var itemChanged = false
    private var pressTime : Long = 0
    private val longPressDelay : Long = 500
    private var mediaList: MutableList<MediaModel> = ArrayList()
    val handler = Handler()
    private var pauseOnHold = true  // resume the progress when a hold is cancelled

    private val longPressRunnable = StoryViewRunnable(this, 0)

    override fun createBinding(): a_2 {
        return StoryViewBinding.inflate(layoutInflater)
    }

    override fun getTitleValue(): Any = ""
    override fun shouldShowToolbar(): Boolean = false

    /**
     * Every touch reaches the swipe listener before normal dispatch, so swipes are seen even when
     * a child view consumes the event. touchHandler is set in onCreate, so the !! holds from then
     * on.
     */
    public override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        touchHandler!!.handleTouchEvent(me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Always restarts at item 0 with a new adapter, so items added or removed show up. Any earlier
     * currentIndex, including the "position" extra, is replaced. The progress bar gets one segment
     * per media item, 7000 ms each.
     */
    private fun setupPager() {
        currentIndex = 0
        binding.pager.adapter = StoryPagerAdapter(this, this, 0)
        binding.progressView.setStoriesCount(mediaList.size)
        binding.progressView.setStoryDuration(7000)
        binding.progressView.startStory(currentIndex)
        binding.pager.setCurrentItem(currentIndex)
    }

    /**
     * Stops at the last item; there is no wrap-around.
     */
    override fun goToNext() {
        if (currentIndex + 1 >= mediaList.size)
            return
        ++ currentIndex
        binding.pager.setCurrentItem(currentIndex)
        updateStoryInfo()
    }

    /**
     * Stops at the first item; there is no wrap-around.
     */
    override fun goToPrevious() {
        if (currentIndex - 1 < 0)
            return
        -- currentIndex
        binding.pager.setCurrentItem(currentIndex)
        updateStoryInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        touchHandler = SwipeGestureListener(this, this)

        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses the full screen height in pixels from the system resources, not from this
        // activity's configuration.
        touchHandler!!.maxOffset = displayMetrics.heightPixels
        highlight = intent.getBooleanExtra("highlight", false)
        startPosition = intent.getIntExtra("pos", 0)
        currentIndex = intent.getIntExtra("position", 0)
        story = intent.getSerializableExtra("info") as StoryModel?
        mediaList = intent.getSerializableExtra("story") as MutableList<MediaModel>

        binding.progressView.setStoriesListener(this)

        binding.layoutFirst.setOnTouchListener(this)
        binding.layoutThird.setOnClickListener(this)
        binding.imageFourth.setOnClickListener(this)
        binding.layoutSecond.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.layoutFourth.setOnClickListener(this)
        binding.timeText.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)

        binding.pager.setPageTransformer(ShopDefaults())

        setupPager()
        val model = mediaList[0]
        // Highlights take the header from the "info" StoryModel, which must be present. Otherwise
        // the header comes from the first item's user.
        val name = if (highlight)
            story!!.name
        else
            model.user.name
        val image = if (highlight)
            story!!.image
        else
            model.user.image
        setHeader(name, image)
        if (highlight)
            binding.layoutFirst.visibility = View.GONE

        // Owner mode needs both the flag and the signed-in user owning the first item.
        fromProfile = intent.getBooleanExtra("from_profile", false) && MyApp.instance.currentUser.id == model.user.id
        if (fromProfile == false){
            binding.layoutFirst.visibility = View.GONE
            binding.imageFourth.visibility = View.GONE
        }
        // Must run after fromProfile is set, because updateStoryInfo reads it.
        updateStoryInfo()
        val btnPrevious = findViewById<View>(R.id.btn_prev)
        btnPrevious.setOnClickListener(StoryNavClickListener(this, 0))
        // The nav buttons get both a click and a touch listener. onTouch returns false on down and
        // on a short release, so the click still fires.
        btnPrevious.setOnTouchListener(this)
        val nextPrevious = findViewById<View>(R.id.btn_next)
        nextPrevious.setOnClickListener(StoryNavClickListener(this, 1))
        nextPrevious.setOnTouchListener(this)
    }

    /**
     * isVisitor is set right after the request is queued, before any response. Each item is
     * reported once per session, even if the request fails.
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
        if (!model.isVisitor){
            ApiClient.service.visitStory(
                model.id
            ).enqueue(ApiCallback(12))
            model.isVisitor = true
        }

        val views = model.views
        // The viewers row is shown only to the owner and only when there is at least one view. Up
        // to three viewer avatars are filled.
        if (fromProfile && views != null && views.size != 0){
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
     * Indexes by the pager's current item, not currentIndex. The model is changed in place.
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

    private fun setHeader(title: String?, image: String?) {
        Glide.with(this).load(image)
            .placeholder(R.drawable.ic_user_profile)
            .error(R.drawable.ic_user_profile)
            .centerCrop()
            .into(binding.avatarImage)
        // A null title falls back to the new_story string.
        binding.subtitleText.text = title ?: getString(R.string.new_story)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.avatar_image,
            R.id.subtitle_text -> {
                // header clicks have no action
            }
            R.id.btn_highlight,
            R.id.img_view_story,
            R.id.text_visitors -> {
                // Owner only. The progress pauses while the picker is open; onActivityResult
                // resumes it on cancel or on a finished flow.
                if (fromProfile){
                    binding.progressView.pause()
                    MediaUtils.launchImagePickerActivity(this)
                }
            }
            R.id.btn_download -> {
                binding.progressView.pause()
                val position = binding.pager.currentItem
                val model = mediaList[position]
                MediaUtils.loadImageWithPermission(this,
                    model.image, model.title)
            }
            R.id.btn_menu -> {

                binding.progressView.pause()
                val builder = b_2(this)
                val list = if (fromProfile) {
                    if (highlight) {
                        R.array.list_dialog_story_profile_highlight
                    } else {
                        if (MyApp.instance.currentUser.shop != null) {
                            R.array.list_dialog_story_profile_shop
                        } else {
                            R.array.list_dialog_story_profile_default
                        }
                    }
                } else {
                    R.array.list_dialog_other_story
                }
                builder.d(list, StoryViewDialogClickListener(this, 0))
                builder.a.m = StoryDismissListener(0, this)
                builder.c()
            }
        }
    }

    /**
     * Returns the incoming "pos" unchanged, plus the current story and list. mediaList must stay
     * Serializable; ArrayList is.
     */
    private fun putResultExtras() {
        val resultIntent = Intent()
        resultIntent.putExtra("pos", startPosition)
        resultIntent.putExtra("story", story)
        resultIntent.putExtra("list", mediaList as Serializable)
        setResult(RESULT_OK, resultIntent)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any RESULT_CANCELED resumes the timer, whatever the request code. Other result codes are
        // ignored.
        when (resultCode) {
            RESULT_OK -> when(requestCode) {
                113 -> resumeStoryTimer()
                // The picked URI is forwarded to CreateStoryActivity, and that result comes back
                // as request 101.
                107 -> { if (intent != null) {
                    val data = intent.data
                    val intent1 = Intent(this, CreateStoryActivity::class.java)
                    intent1.data = data
                    startActivityForResult(intent1, 101)
                } }
                // The pager is rebuilt even when no media came back.
                101 -> { if (intent != null) {

                    val media = intent.getSerializableExtra("story") as MediaModel?
                    if (media != null)
                        mediaList.add(media)
                    setupPager()
                    resumeStoryTimer()
                } }
                // Unless "highlight" is true, the first returned item is dropped. For example, 3
                // returned items leave 2. An empty list closes the screen, and onBackPressed
                // writes the result then.
                114 -> { if (intent != null) {

                    val update = intent.getBooleanExtra("highlight", false)
                    story = intent.getSerializableExtra("info") as StoryModel?
                    if (story != null) {
                        setHeader(story!!.name, story!!.image)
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
                    putResultExtras()
                    setupPager()
                }
                }
                111 -> {
                    if (intent != null) {
                        val storyModel = intent.getSerializableExtra("story") as StoryModel?
                        story = storyModel
                        if (storyModel != null) {
                            putResultExtras()
                            setHeader(storyModel.name, storyModel.image)
                            // Copied, so later edits to mediaList do not touch storyModel.media.
                            mediaList = ArrayList(storyModel.media)
                            setupPager()
                        }
                        else
                            onBackPressed()
                    }
                }
                // itemChanged keeps onBackPressed from replacing this result.
                104 -> if (intent != null) {
                    val item = intent.getSerializableExtra("item")
                    val result = Intent()
                    result.putExtra("list", mediaList as Serializable)
                    result.putExtra("item", item)
                    setResult(RESULT_OK, result)
                    itemChanged = true
                }
            }
            RESULT_CANCELED -> {
                resumeStoryTimer()
            }
        }
    }

    private fun resumeStoryTimer() {
        // This posts to a new main-looper Handler, not `handler`. onTouch and onStoryStateChanged
        // remove callbacks only from `handler`, so they never cancel this post.
        Handler(Looper.getMainLooper()).postDelayed(StoryViewRunnable(this, 1), 500)
    }

    public override fun onBackPressed() {
        if (!itemChanged)
            putResultExtras()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.progressView.destroy()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.btn_show -> {
                val model = mediaList[binding.pager.currentItem]
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The filled icon gives press feedback only; release and cancel restore it
                    // from isFavorite.
                    binding.imageFifth.setImageResource(R.drawable.ic_favorite)
                    return true
                }
                else if (event.action == MotionEvent.ACTION_UP) {
                    binding.progressView.pause()
                    val dialog = StoryMediaFragment()
                    dialog.media = model
                    val tag = StoryMediaFragment::class.java.simpleName
                    // Allowing state loss avoids an exception if the touch ends after the activity
                    // state was saved.
                    supportFragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
                    binding.imageFifth.setImageResource(if (!model.isFavorite)R.drawable.ic_favorite_border else R.drawable.ic_favorite)
                    return true
                }
                else if (event.action == MotionEvent.ACTION_CANCEL) {
                    binding.imageFifth.setImageResource(if (!model.isFavorite)R.drawable.ic_favorite_border else R.drawable.ic_favorite)
                    return true
                }
            }
            R.id.btn_next, R.id.btn_prev -> { // pause the story progress while the view is held
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // pressTime marks the start of the hold. The long-press runnable is posted to
                    // `handler` so a release can cancel it.
                    pressTime = System.currentTimeMillis()
                    binding.progressView.pause();  // always pause the progress first

                    // تعریف رفتار در پایان زمان چک کردن پس از 500 میلی ثانیه
                    handler.postDelayed(longPressRunnable, longPressDelay)  // بعد از 500ms تابع اجرا خواهد شد
                    // Returning false lets the view handle the down itself, so a later click can
                    // still fire.
                    return  false

                } else if (event.action == MotionEvent.ACTION_UP) {
                    val time = System.currentTimeMillis()

                    binding.progressView.resume();

                    handler.removeCallbacks(longPressRunnable);  // حذف callback هنگامی که رها شد

                    // Release always restores the header, container and progress opacity, whatever
                    // the hold length.
                    binding.frameContainer.visibility = View.VISIBLE
                    binding.topLayout.visibility = View.VISIBLE
                    binding.progressView.animate().alpha(1F).setDuration(300).start()

                    // A release within 500 ms counts as a tap and returns false so the nav click
                    // fires. For example, down at 1000 and up at 1400 is 400 ≤ 500, a tap. Up at
                    // 1700 is consumed, so no navigation happens.
                    if (longPressDelay >= time - pressTime) {
                        return false;
                    }
                } else if (event.action == MotionEvent.ACTION_CANCEL) {
                    if (pauseOnHold) {
                        binding.progressView.resume()
                    }

                    handler.removeCallbacks(longPressRunnable)
                }
            }
        }

        // Every other view passed here, such as layoutFirst, has its touches consumed.
        return true // use false if you do not want to consume the touch event
    }

    /**
     * Every state cancels a pending long press. Only states 1 to 4 resume the progress.
     */
    override fun onStoryStateChanged(state: Int) {
        // drop a pending long press before handling the new state
        handler.removeCallbacks(longPressRunnable);

        when(state) {
            1 -> binding.progressView.resume()
            2 -> binding.progressView.resume()
            3 -> binding.progressView.resume()
            4 -> binding.progressView.resume()
        }
    }
}
