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
import app.ui.ShowStoryArgs
import ui.ShowStoryComponentOwner
import app.ui.BaseBindingFragment2

import transformers.StoryPageTransformer

import app.misc.GestureCallback
import app.misc.SwipeGestureListener
import tools.MediaUtils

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

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.b_2

import common.AppUtils

import contracts.ResultContract

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import dialogs.DialogBuilder

import handlers.ValueHandler

import progress.ProgressListener

import ir.soldevia.hami.model.MediaModel

import components.ComponentManager
import components.ComponentContextWrapper

import network.ApiCallback

import injection.GeneratedComponentOwner

class ShowStoryFragment : BaseBindingFragment2<StoryViewBinding>(ActivityStoryBindingInflater.INFLATE), ProgressListener, View.OnClickListener, View.OnTouchListener, GestureCallback, GeneratedComponentOwner {
    var lastTapTime: Long = 0
    var currentIndex: Int = 0
    var layoutHelper: SwipeGestureListener? = null
    var pendingIndex = 0
    var showViews = false
    var contextWrapper: ComponentContextWrapper? = null
    var contextLoaded = false
    val storyViewModel by activityViewModels<StoryViewModel>()
    val mediaViewModel by navArgs<ShowStoryArgs>()
    /**
     * Hold time in milliseconds: a press on a tap area released within this much time is treated
     * as a tap, not a hold.
     */
    val holdDelayMs = 500L
    @Volatile
    var componentManager: ComponentManager? = null
    val componentLock = Object()
    var injected = false
    var stories: List<MediaModel> = emptyList()
    val handler = Handler(Looper.getMainLooper())
    var pauseOnTouch = true
    override fun getContext(): Context? {
        // Before attach, or after detach when the context was not marked loaded, report no context
        // rather than building a wrapper around null.
        if (super.getContext() == null && !contextLoaded)
            return null
        ensureComponentContext()
        return contextWrapper
    }
    fun ensureComponentContext() {
        if (contextWrapper == null) {
            // The wrapper is created once and reused, so every later getContext() call returns the
            // same instance.
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            contextLoaded = com.bumptech.glide.c_2.w(super.getContext())
        }
    }
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }
    override fun getGeneratedComponent(): Any? {
        // Double-checked locking: the volatile field lets the unlocked null check be skipped once
        // set, and the lock makes sure only one ComponentManager is ever created.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager(this)
                }
            }
        }
        return this.componentManager!!.getGeneratedComponent()
    }
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val localInflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with a component-aware context so views inflated by this fragment
        // can reach the same generated component.
        return localInflater.cloneInContext(ComponentContextWrapper(localInflater, this))
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectIfNeeded()
    }
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A retained fragment reattached to a different activity would keep the old wrapper, so
        // this fails fast unless the wrapper is new or belongs to the same activity.
        AppUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) === activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentContext()
        injectIfNeeded()
    }
    fun injectIfNeeded() {
        // Both onAttach overloads call this, so the flag keeps the fields from being set twice on
        // one attach.
        if (!injected) {
            injected = true
            val appHiltEntryPoint = getGeneratedComponent() as ShowStoryComponentOwner as HiltEntryPoint
            val appComponent = appHiltEntryPoint.singletonComponent
            user = appComponent.userProvider.get()
            dataStore = appHiltEntryPoint.activityComponent.dataStore()
            progressDialog = appComponent.preferenceStoreProvider.get()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutHelper = SwipeGestureListener(
            requireActivity(),
            this
        ).apply {
            // The gesture listener measures swipes against the full physical screen height, not
            // the height of this view.
            screenPx = Resources.getSystem().displayMetrics.heightPixels
        }
        binding.storiesProgress.setStoriesListener(this)
        binding.favoriteButton.setOnTouchListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.addButton.setOnClickListener(this)
        binding.moreButton.setOnClickListener(this)
        binding.userLayout.setOnClickListener(this)
        binding.viewersLayout.setOnClickListener(this)
        binding.viewCountText.setOnClickListener(this)
        binding.uploadButton.setOnClickListener(this)
        binding.viewPager.setPageTransformer(StoryPageTransformer())
        binding.reverseArea.setOnClickListener(ShowStoryClickListener(this, 0))
        binding.reverseArea.setOnTouchListener(this)
        // Only a signed-in user on an unrestricted story gets the profile tap handler; otherwise
        // the plain click listener set above stays.
        if (hasToken() && !mediaViewModel.restricted)
            binding.userLayout.setOnClickListener(ShowStoryClickListener(this, 1))
        binding.skipArea.setOnClickListener(ShowStoryClickListener(this, 2))
        // Story data is observed with the view lifecycle, so updates stop when the view is
        // destroyed, not when the fragment is.
        storyViewModel.storiesData.observe(viewLifecycleOwner, ObserverAdapter(12, ValueHandler(13, this)))
        binding.skipArea.setOnTouchListener(this)
        view.setOnTouchListener(TouchDispatcher(0, this))
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The progress bar is torn down together with the view so it cannot keep running against a
        // destroyed binding.
        binding.storiesProgress.destroy()
    }
    fun postDelayedTask() {
        Handler(Looper.getMainLooper()).postDelayed(ShowStoryRunnable(this, 0), 500L)
    }
    override fun nextStory() {
        // At the last story this does nothing; e.g. with 3 stories and index 2, 3 >= 3 returns
        // without moving.
        if (currentIndex + 1 >= stories.size)
            return
        // The index is incremented before it is passed, so the pager and currentIndex stay in
        // step.
        binding.viewPager.setCurrentItem(++currentIndex)
        showCurrentStory()
    }
    fun showCurrentStory() {
        val media = stories[currentIndex]
        binding.favoriteIcon.setImageResource(if (media.isFavorite) 2131231025 else 2131231024)
        binding.createdAtText.text = media.createdAt
        binding.viewCountText.text = "${media.visitorCount} ${getString(2132017711)}"
        // The visit is sent once per loaded model: setting the flag right after enqueueing keeps
        // repeat views from sending it again, even if the request fails.
        if (!media.isVisitor) {
            com.bumptech.glide.d_2.s()
                .visitStory(media.id)
                .enqueue(ApiCallback(12))
            media.isVisitor = true
        }
        val visitors = media.views
        // The viewers row appears only when viewers are shown and at least one visitor exists; a
        // null or empty list hides it.
        if (showViews && visitors != null && visitors.isNotEmpty()) {
            binding.viewersLayout.visibility = View.VISIBLE
            binding.viewCountText.visibility = View.VISIBLE
            b_2.f(this)
                .p(visitors[0].image)
                .p(2131231359)
                .i(2131231359)
                .d()
                .I(binding.viewerImage1)
            // Avatars two and three load only when the list is long enough, so visitors[1] and
            // visitors[2] are never read out of range.
            if (visitors.size > 1) {
                b_2.f(this)
                    .p(visitors[1].image)
                    .p(2131231359)
                    .i(2131231359)
                    .d()
                    .I(binding.viewerImage2)
                val firstRequest = b_2.f(this)
                    .l(Drawable::class.java)
                    .L(media.image)
                    .d()
                firstRequest.J(ImageDrawableTarget(this, 0), firstRequest)
            }
            if (visitors.size > 2) {
                b_2.f(this)
                    .p(visitors[2].image)
                    .p(2131231359)
                    .i(2131231359)
                    .d()
                    .I(binding.viewerImage3)
            }
            val request = b_2.f(this)
                .l(Drawable::class.java)
                .L(media.image)
                .d()
            request.J(ImageDrawableTarget(this, 1), request)
        } else {
            binding.viewersLayout.visibility = View.GONE
            binding.viewCountText.visibility = View.GONE
        }
    }
    override fun previousStory() {
        // At the first story this does nothing, so the index never goes below 0.
        if (currentIndex - 1 < 0)
            return
        binding.viewPager.setCurrentItem(--currentIndex)
        showCurrentStory()
    }
    override fun onStoryProgress(direction: Int) {
        // Any pending delayed resume is dropped first so it cannot fire after this direct resume.
        handler.removeCallbacks(resumeRunnable)
        when (direction) {
            1 -> binding.storiesProgress.resume()
            2 -> binding.storiesProgress.resume()
            3 -> binding.storiesProgress.resume()
            4 -> binding.storiesProgress.resume()
        }
    }
    override fun navigateBack() {
        findNavController().navigateUp()
    }
    val resumeRunnable = ShowStoryRunnable(this, 1)
    val pickSingleLauncher = registerForActivityResult(ResultContract(2), ShowStoryResultCallback(this, 0))
    val pickMultipleLauncher = registerForActivityResult(ResultContract(5), ShowStoryResultCallback(this, 1))
    override fun onClick(v: View) {
        when (val id = v.id) {
            // These ids are deliberately ignored.
            2131362724, 2131363383 -> Unit
            2131362970, 2131363343, 2131362556 -> {
                if (showViews) {
                    binding.storiesProgress.pause()
                    pickSingleLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
            2131362708 -> {
                binding.storiesProgress.pause()
                val builder = DialogBuilder(requireContext())
                // The menu depends on two things: whether viewers are shown, then which of two
                // menu variants the args ask for.
                builder.setItems(if (showViews) (if (mediaViewModel.alternateMenu) 2130903045 else 2130903047) else 2130903058, StoryMenuClickListener(this, id, 0))
                builder.params.onDismissListener = StoryDismissListener(1, this)
                builder.show()
            }
            2131362716 -> {
                binding.storiesProgress.pause()
                val currentItem = binding.viewPager.currentItem
                // Indexing here fails at once if the pager position lies outside the loaded list.
                stories[currentItem]
                MediaUtils.share(
                    requireActivity()
                )
            }
        }
    }
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            // The favorite button shows the filled icon while pressed, then goes back to the
            // model's real state on release or cancel.
            2131362703 -> {
                val media = stories[binding.viewPager.currentItem]
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        binding.favoriteIcon.setImageResource(2131231025)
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
                        binding.favoriteIcon.setImageResource(if (media.isFavorite) 2131231025 else 2131231024)
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        binding.favoriteIcon.setImageResource(if (media.isFavorite) 2131231025 else 2131231024)
                        return true
                    }
                }
            }
            2131363030, 2131363122 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The press time is recorded so a quick release can be told apart from a
                        // hold.
                        lastTapTime = System.currentTimeMillis()
                        binding.storiesProgress.pause()
                        // A hold keeps the story paused; this runnable fires if the press lasts
                        // past holdDelayMs.
                        handler.postDelayed(resumeRunnable, holdDelayMs)
                        return false
                    }
                    MotionEvent.ACTION_UP -> {
                        val releaseTimeMillis = System.currentTimeMillis()
                        binding.storiesProgress.resume()
                        handler.removeCallbacks(resumeRunnable)
                        binding.bottomOverlay.visibility = View.VISIBLE
                        binding.topOverlay.visibility = View.VISIBLE
                        binding.storiesProgress.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .start()
                        // a short tap is left unconsumed so the click listener handles it
                        if (holdDelayMs >= (releaseTimeMillis - lastTapTime)) return false
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // A cancelled gesture resumes only when pauseOnTouch is set; the pending
                        // runnable is dropped either way.
                        if (pauseOnTouch) {
                            binding.storiesProgress.resume()
                        }
                        handler.removeCallbacks(resumeRunnable)
                    }
                }
            }
        }
        // Any other case, including a hold past holdDelayMs, consumes the event so no click fires.
        return true
    }
}
