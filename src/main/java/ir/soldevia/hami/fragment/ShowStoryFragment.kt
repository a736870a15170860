/*
 * Plays a list of story media in a pager whose timing is driven by a StoriesProgressView, and
 * wires the fragment into Hilt. Hilt setup runs on attach: the context wrapper is created, then
 * the user, progress dialog and preference store are injected once. Once the view exists, the
 * progress view's callbacks move currentIndex and the pager together, and showCurrentStory
 * refreshes the header, reports the visit and loads viewer avatars. Touches on the tap zones pause
 * the timer and post resumeRunnable on the main handler, and release resumes it. Clicks pause
 * playback before opening the picker, the menu or a share.
 */
package ir.soldevia.hami.fragment

import observers.ObserverAdapter

import app.di.HiltEntryPoint

import app.story.StoryDismissListener

import ui.binding.StoryViewBinding

import app.ui.StoryMediaFragment
import app.ui.StoryMenuClickListener
import app.ui.ShowStoryRunnable
import app.ui.ShowStoryResultCallback
import app.ui.ShowStoryClickListener
import app.ui.TouchDispatcher
import app.ui.ActivityStoryBindingInflater
import app.ui.ImageDrawableTarget
import app.ui.ShowStoryFragmentArgs
import ui.ShowStoryComponentOwner
import app.ui.BaseBindingFragment2

import app.story.StoryPageTransformer

import app.misc.GestureCallback
import app.misc.SwipeGestureListener
import app.misc.MediaUtils

import app.chat.state.StoryViewModel

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide

import dagger.hilt.internal.Preconditions


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import app.dialog.AlertDialogBuilder

import app.story.ValueHandler

import jp.shts.android.storiesprogressview.StoriesProgressView

import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.User
import app.misc.PreferenceStore

import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager

import app.network2.ApiClient
import app.network2.IgnoreResultCallback

import dagger.hilt.internal.GeneratedComponentManager

/**
 * Implements the progress view's listener, so its timer calls onNext, onPrev and onComplete; it
 * also handles click, touch and swipe callbacks for its own views.
 */
class ShowStoryFragment : BaseBindingFragment2<StoryViewBinding>(ActivityStoryBindingInflater), StoriesProgressView.StoriesListener, View.OnClickListener, View.OnTouchListener, GestureCallback, GeneratedComponentManager<Any> {
    /**
     * Time of the last ACTION_DOWN on a tap zone, in milliseconds; onTouch compares the release
     * time with it to tell a tap from a hold.
     */
    var lastTapTime: Long = 0
    /**
     * Index into stories of the item shown; onNext and onPrev keep it equal to the pager's current
     * item and within 0 until stories.size.
     */
    var currentIndex: Int = 0
    /**
     * Created in onViewCreated with this fragment as its GestureCallback, so swipes arrive in
     * onSwipe.
     */
    var layoutHelper: SwipeGestureListener? = null
    var pendingIndex = 0
    /**
     * False by default; while false, the viewer avatars, the viewers list and the image picker
     * stay off and the menu uses its third item array.
     */
    var showViews = false
    /**
     * Hilt wrapper around the host context, created once by ensureComponentContext and returned by
     * getContext.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * Holds whether the get-context fix is disabled; when true, getContext keeps returning the
     * wrapper even after super.getContext() becomes null.
     */
    var contextLoaded = false
    val storyViewModel by activityViewModels<StoryViewModel>()
    val mediaViewModel by navArgs<ShowStoryFragmentArgs>()

    /** The screen's navigation arguments (the response dispatchers read them under this name). */
    val navArgs: ShowStoryFragmentArgs
        get() = mediaViewModel
    /**
     * A press held longer than this counts as a hold rather than a tap; it is also the delay
     * before resumeRunnable runs.
     */
    val holdDelayMs = 500L
    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager from
     * any thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Object()
    var injected = false
    /**
     * Empty until filled; onNext and onPrev check their bounds against its size.
     */
    var stories: List<MediaModel> = emptyList()
    /**
     * Main-looper handler; resumeRunnable must be posted and removed through this same instance
     * for removeCallbacks to cancel it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Only the ACTION_CANCEL branch of onTouch reads it, to decide whether a cancelled press
     * resumes the timer.
     */
    var pauseOnTouch = true
    /**
     * Returns null only while the fragment has no host context and the fix is not disabled;
     * otherwise it always returns the Hilt wrapper, creating it on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextLoaded)
            return null
        ensureComponentContext()
        return contextWrapper
    }
    /**
     * Creates the wrapper only once; later calls keep the first wrapper even if attach happens
     * again.
     */
    fun ensureComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextLoaded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    /**
     * Double-checked locking: the unsynchronized check skips the lock once the manager exists, and
     * the second check stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }
    /**
     * Clones the inflater onto a Hilt wrapper, so views inflated for this fragment resolve their
     * dependencies from its component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val localInflater = super.onGetLayoutInflater(savedInstanceState)
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this))
    }
    /**
     * Both onAttach overloads wrap the context and inject; the injected flag makes whichever runs
     * second a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectIfNeeded()
    }
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails if the fragment is re-attached to a different activity than the one its wrapper
        // was made for.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentContext()
        injectIfNeeded()
    }
    /**
     * Assigns myUser, progressDialog and dataStore from the entry point on the first call only;
     * later calls return at once.
     */
    fun injectIfNeeded() {
        if (!injected) {
            injected = true
            val appHiltEntryPoint = generatedComponent() as ShowStoryComponentOwner as HiltEntryPoint
            val appComponent = appHiltEntryPoint.singletonComponent
            myUser = appComponent.userProvider.get() as User
            progressDialog = appHiltEntryPoint.activityComponent.createDialog()
            dataStore = appComponent.preferencesProvider.get() as PreferenceStore
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutHelper = SwipeGestureListener(
            requireActivity(),
            this
        ).apply {
            // Sets the gesture helper's maximum offset to the full screen height in pixels.
            maxOffset = Resources.getSystem().displayMetrics.heightPixels
        }
        binding.storiesProgress.setStoriesListener(this)
        binding.layoutFirst.setOnTouchListener(this)
        binding.layoutThird.setOnClickListener(this)
        binding.imageFourth.setOnClickListener(this)
        binding.layoutSecond.setOnClickListener(this)
        binding.layoutFourth.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.timeText.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.pager.setPageTransformer(StoryPageTransformer())
        // The left and right tap zones get a click listener, with codes 0 and 2, and this touch
        // listener, so a short tap reaches the click while onTouch handles holds.
        binding.tapLeft.setOnClickListener(ShowStoryClickListener(this, 0))
        binding.tapLeft.setOnTouchListener(this)
        // Replaces the listener set on layoutFourth above with one using code 1, but only when a
        // token exists and the arguments are not for a profile.
        if (hasToken() && !mediaViewModel.profile)
            binding.layoutFourth.setOnClickListener(ShowStoryClickListener(this, 1))
        binding.tapRight.setOnClickListener(ShowStoryClickListener(this, 2))
        // Bound to viewLifecycleOwner, so updates to the stories stop arriving after
        // onDestroyView.
        storyViewModel.storiesData.observe(viewLifecycleOwner, ObserverAdapter(12, ValueHandler(13, this)))
        binding.tapRight.setOnTouchListener(this)
        view.setOnTouchListener(TouchDispatcher(0, this))
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Tears down the progress view's timer together with the view.
        binding.storiesProgress.destroy()
    }
    /** Resumes the stories after the hold delay, once a picker or another screen has returned. */
    fun scheduleDelayedResume() {
        // Cancels a pending resumeRunnable, then posts a separate lambda; because that lambda is
        // not resumeRunnable, a later removeCallbacks(resumeRunnable) does not cancel it.
        handler.removeCallbacks(resumeRunnable)
        handler.postDelayed({ binding.storiesProgress.resume() }, holdDelayMs)
    }

    fun postDelayedTask() {
        // Posts on a fresh main-looper handler, so this task cannot be cancelled through the
        // handler field.
        Handler(Looper.getMainLooper()).postDelayed(ShowStoryRunnable(this, 0), 500L)
    }
    /**
     * With three stories, the call at index 2 returns because 3 >= 3, and the call at index 0
     * moves the pager and index to 1.
     */
    override fun onNext() {
        if (currentIndex + 1 >= stories.size)
            return
        binding.pager.setCurrentItem(++currentIndex)
        showCurrentStory()
    }
    /**
     * Expects stories to be non-empty and currentIndex to be in range, which every caller in this
     * class keeps.
     */
    fun showCurrentStory() {
        val media = stories[currentIndex]
        // Picks one of two drawables according to the media's isFavorite flag.
        binding.imageFifth.setImageResource(if (media.isFavorite) 2131231025 else 2131231024)
        binding.titleText.text = media.createdAt
        binding.timeText.text = "${media.visitorCount} ${getString(2132017711)}"
        // Reports the visit once per media object: the flag is set right after enqueueing, without
        // waiting for the response, so showing the item again sends nothing.
        if (!media.isVisitor) {
            ApiClient.getService()
                .addMediaVisitor(media.id)
                .enqueue(IgnoreResultCallback())
            media.isVisitor = true
        }
        val visitors = media.views
        // The viewer section appears only when showViews is on and at least one viewer exists;
        // otherwise both views are hidden.
        if (showViews && visitors != null && visitors.isNotEmpty()) {
            binding.avatarImage.visibility = View.VISIBLE
            binding.timeText.visibility = View.VISIBLE
            Glide.with(this)
                .load(visitors[0].image)
                .placeholder(2131231359)
                .error(2131231359)
                .centerCrop()
                .into(binding.imageFirst)
            if (visitors.size > 1) {
                Glide.with(this)
                    .load(visitors[1].image)
                    .placeholder(2131231359)
                    .error(2131231359)
                    .centerCrop()
                    .into(binding.imageSecond)
                // The media image goes to target 0 only when there are two or more viewers; target
                // 1 below always receives it, so with two viewers it loads twice.
                val firstRequest = Glide.with(this)
                    .`as`(Drawable::class.java)
                    .load(media.image)
                    .centerCrop()
                firstRequest.into(ImageDrawableTarget(this, 0))
            }
            if (visitors.size > 2) {
                Glide.with(this)
                    .load(visitors[2].image)
                    .placeholder(2131231359)
                    .error(2131231359)
                    .centerCrop()
                    .into(binding.imageThird)
            }
            val request = Glide.with(this)
                .`as`(Drawable::class.java)
                .load(media.image)
                .centerCrop()
            request.into(ImageDrawableTarget(this, 1))
        } else {
            binding.avatarImage.visibility = View.GONE
            binding.timeText.visibility = View.GONE
        }
    }
    /**
     * Mirror of onNext: at index 0 it returns, and otherwise it steps both the index and the pager
     * back by one.
     */
    override fun onPrev() {
        if (currentIndex - 1 < 0)
            return
        binding.pager.setCurrentItem(--currentIndex)
        showCurrentStory()
    }
    /**
     * Any swipe first cancels a pending resumeRunnable; directions 1 to 4 resume the timer, and
     * other values only cancel.
     */
    override fun onSwipe(direction: Int) {
        handler.removeCallbacks(resumeRunnable)
        when (direction) {
            1 -> binding.storiesProgress.resume()
            2 -> binding.storiesProgress.resume()
            3 -> binding.storiesProgress.resume()
            4 -> binding.storiesProgress.resume()
        }
    }
    /**
     * Runs when the last story's progress finishes and leaves the screen by navigating up.
     */
    override fun onComplete() {
        findNavController().navigateUp()
    }
    /**
     * A single instance, so the post in onTouch and the removeCallbacks calls refer to the same
     * runnable.
     */
    val resumeRunnable = ShowStoryRunnable(this, 1)
    @Suppress("UNCHECKED_CAST")
    val pickSingleLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ShowStoryResultCallback(this, 0) as ActivityResultCallback<Uri?>)
    @Suppress("UNCHECKED_CAST")
    val pickMultipleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShowStoryResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)
    override fun onClick(v: View) {
        when (val id = v.id) {
            // The viewers row and count: the owner sees who has seen each media (ShowStoryActivity, result 114).
            2131362724, 2131363383 -> if (showViews) openViewers()
            // These three ids pause playback and open the image-only picker, whose result goes to
            // ShowStoryResultCallback with code 0.
            2131362970, 2131363343, 2131362556 -> {
                if (showViews) {
                    binding.storiesProgress.pause()
                    pickSingleLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
            2131362708 -> {
                binding.storiesProgress.pause()
                val builder = AlertDialogBuilder(requireContext())
                // With showViews on, the item array depends on whether the arguments mark a
                // highlight; shownStoryId is read when the menu is built.
                builder.setItems(if (showViews) (if (mediaViewModel.highlight) 2130903045 else 2130903047) else 2130903058, StoryMenuClickListener(this, shownStoryId, 0))
                builder.setOnDismissListener(StoryDismissListener(1, this))
                builder.show()
            }
            // Pauses playback before handing off to the share action.
            2131362716 -> {
                binding.storiesProgress.pause()
                val currentItem = binding.pager.currentItem
                stories[currentItem]
                MediaUtils.shareAppLink(
                    requireActivity()
                )
            }
        }
    }
    /**
     * Returns true to consume an event; false lets the view's click listener still receive it.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            // Pressing swaps in one drawable at once; releasing pauses playback and adds
            // StoryMediaFragment by tag without a container, then restores the icon from
            // isFavorite.
            2131362703 -> {
                val media = stories[binding.pager.currentItem]
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        binding.imageFifth.setImageResource(2131231025)
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        binding.storiesProgress.pause()
                        val mediaFragment = StoryMediaFragment()
                        mediaFragment.media = media
                        val hostActivity = requireActivity()
                        val tag = StoryMediaFragment::class.java.simpleName
                        hostActivity.supportFragmentManager.beginTransaction()
                            .add(mediaFragment, tag)
                            .commitAllowingStateLoss()
                        binding.imageFifth.setImageResource(if (media.isFavorite) 2131231025 else 2131231024)
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        binding.imageFifth.setImageResource(if (media.isFavorite) 2131231025 else 2131231024)
                        return true
                    }
                }
            }
            2131363030, 2131363122 -> {
                when (event.action) {
                    // Records the press time, pauses, and schedules resumeRunnable after the hold
                    // delay; returning false keeps the click path open.
                    MotionEvent.ACTION_DOWN -> {
                        lastTapTime = System.currentTimeMillis()
                        binding.storiesProgress.pause()
                        handler.postDelayed(resumeRunnable, holdDelayMs)
                        return false
                    }
                    MotionEvent.ACTION_UP -> {
                        val releaseTimeMillis = System.currentTimeMillis()
                        binding.storiesProgress.resume()
                        handler.removeCallbacks(resumeRunnable)
                        binding.bottomLayout.visibility = View.VISIBLE
                        binding.topLayout.visibility = View.VISIBLE
                        binding.storiesProgress.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .start()
                        // a short tap is left unconsumed so the click listener handles it
                        if (holdDelayMs >= (releaseTimeMillis - lastTapTime)) return false
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        if (pauseOnTouch) {
                            binding.storiesProgress.resume()
                        }
                        // A cancelled press always drops the pending resume, whatever pauseOnTouch
                        // says.
                        handler.removeCallbacks(resumeRunnable)
                    }
                }
            }
        }
        // Every other view and action is consumed here.
        return true
    }

    /** The id of the story shown (the menu's delete and update calls name it), 0 before it loaded. */
    val shownStoryId: Int
        get() = ((storyViewModel.storyState.value as? app.event.Success)?.payload as ir.soldevia.hami.model.StoryAction?)?.data?.id ?: 0

    companion object {
        /** Argument key of the story's media list (the home row opens a story with it). */
        const val STORIES = "stories"

        /** Argument key of the story's index in the row (ShowStoryFragmentArgs.position). */
        const val POSITION = "position"
    }
}
