package ir.soldevia.hami.view

import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import android.content.Context
import android.content.res.Resources
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.CarouselAdapter
import app.di.ViewComponentHolder
import app.misc.AppConstants
import app.scope.CarouselPageChangeCallback
import app.scope.ChildAttachListener
import app.scope.ExoPlayerRecyclerViewInjector
import app.scope.PlayerEventListener
import app.scope.VolumeState
import app.story.ImageLoadTarget
import android.graphics.Bitmap
import app.story.RecyclerScrollListener
import app.ui.ClickDispatcher
import ir.soldevia.hami.R
import holders.MediaHolder
import com.bumptech.glide.Glide
import ir.soldevia.hami.model.MediaModel
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Objects

class ExoPlayerRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs), GeneratedComponentManager<Any> {

    companion object {
        const val INITIAL_POSITION: Int = 0

        @JvmStatic
        fun playCameraAnimation(recyclerView: ExoPlayerRecyclerView, cam: View) {
            recyclerView.setCameraAnimation(cam)
        }

        @JvmStatic
        fun fadeOutText(textView: TextView?) {
            if (textView != null) {
                // Cancel any existing animations to avoid conflicts.
                textView.animate().cancel()

                // Cancelling first and resetting alpha to 1 makes a repeated call restart the
                // whole cycle. The text disappears about 5.5 s after the latest call.
                textView.setAlpha(1f) // Start fully visible

                textView.animate()
                    .alpha(0f) // Fade to transparent
                    .setDuration(500) // Fade duration
                    .setStartDelay(5000) // Stay visible for 5 seconds

            }
        }
    }

    private var cameraFrame: FrameLayout? = null

    private var titleView  : TextView? = null

    private var captionView: TextView? = null

    val indicator: SparseIntArray

    var videoSurfaceView  : PlayerView? = null
    
    private var containerLayout   : ConstraintLayout? = null

    private var volumeIcon        : ImageView? = null

    var posterImage       : ImageView? = null

    var viewPager         : ViewPager2? = null

    private var overlayView       : View? = null

    private val mediaObjects      : ArrayList<MediaModel?>

    private var currentIndex      : Int
    
    val player: ExoPlayer

    private val playerListener: PlayerEventListener

    private lateinit var ctx: Context

    private var hideTimer: CountDownTimer? = null

    private var pageChangeCallback: CarouselPageChangeCallback? = null

    var componentManager: ViewComponentManager? = null
    var initialized: Boolean = false

    lateinit var audioAttributes: AudioAttributes

    /**
     * inject() must run before the player is built because it sets the lateinit audioAttributes
     * read below. Reading it earlier throws UninitializedPropertyAccessException.
     */
    init {
        inject()

        // Configure and build the player with the injected audio attributes
        val builder = ExoPlayer.Builder(this.context)
        builder.setHandleAudioBecomingNoisy(true)
        builder.setAudioAttributes(audioAttributes, true)
        player = builder.build()

        mediaObjects = ArrayList()
        indicator = SparseIntArray()
        // -1 means nothing is playing, so the first playVisibleItem call never matches it.
        currentIndex = -1

        playerListener = PlayerEventListener(this)

        ctx = context.applicationContext
        videoSurfaceView = PlayerView(ctx)
        LayoutInflater.from(context).inflate(R.layout.video_surface, videoSurfaceView)

        videoSurfaceView?.setResizeMode(0)

        videoSurfaceView?.setUseController(false)

        videoSurfaceView?.setShutterBackgroundColor(0)

        videoSurfaceView?.setPlayer(player)

        // Full width (-1) and a third of the physical screen height, e.g. 2400 px gives 800.
        // playVisibleItem later replaces the height with the container's height.
        videoSurfaceView?.setLayoutParams(
            ViewGroup.LayoutParams(-1, Resources.getSystem().displayMetrics.heightPixels / 3)
        )

        if (player.duration < 0L) {
            setVolumeControl(VolumeState.OFF)
        }

        addOnScrollListener(RecyclerScrollListener(3, this))

        addOnChildAttachStateChangeListener(ChildAttachListener(this))

        player.addListener(playerListener)

    }


    /**
     * Starts an infinite alpha animation (fading in and out) on the given view.
     *
     * @param view The view (e.g., flashing icon) to animate.
     */
    private fun setCameraAnimation(view: View?) {
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.repeatCount = -1
        // Reverse mode with an infinite count fades 0→1 and then back 1→0, taking 500 ms each way.
        animation.repeatMode = 2
        animation.duration = 500L
        view?.startAnimation(animation)
    }


    /**
     * Loads the image and hands it to a target that adjusts the ViewPager height.
     *
     * @param imageUrl The URL of the image to load.
     */
    private fun setViewPagerHeight(imageUrl: String) {
        val request = Glide.with(context).asBitmap().load(imageUrl)

        val target = ImageLoadTarget<Bitmap>(8 , this)

        request.into(target)
    }


    /**
     * Sets the player's volume mode and updates the volume icon accordingly.
     * @param state The desired volume state (ON or OFF).
     */
    private fun setVolumeControl(state: VolumeState) {
        // The state lives on AppConstants, not on this view. toggleVolume and updateVolumeIcon
        // both read it from there.
        AppConstants.volumeState = state
        if (state == VolumeState.OFF) {
            player.volume = 0f
            updateVolumeIcon()
        } else if (state == VolumeState.ON) {
            player.volume = 1f
            updateVolumeIcon()
        }
    }

    fun detachVideoView() {
        // Hide overlays and pause video
        cameraFrame?.setVisibility(View.INVISIBLE)
        player.playWhenReady = false

        // Release previous ViewHolder (if any)
        (viewPager?.getAdapter() as CarouselAdapter?)?.let { adapter ->
            adapter.showImage(adapter.boundHolder!!)
        }

        // Unregister callback
        pageChangeCallback?.let { callback ->
            viewPager?.unregisterOnPageChangeCallback(callback)
        }


        // Detach video surface
        (videoSurfaceView?.parent as ViewGroup?)?.let { oldParent ->
            val index = oldParent.indexOfChild(videoSurfaceView)
            // The overlay click listener is cleared only when the surface was actually found in a
            // parent.
            if (index >= 0) {
                oldParent.removeViewAt(index)
                overlayView?.setOnClickListener(null)
            }
        }
    }

    /** Pauses the playing video, keeping its position. */
    fun pausePlayer() {
        player.playWhenReady = false
    }

    /** Takes the video off its row and releases the player; the list plays nothing afterwards. */
    fun destroy() {
        detachVideoView()
        player.removeListener(playerListener)
        player.release()
    }

    /** A tap on the volume icon of the playing video switches its sound on or off. */
    fun onVideoClicked() {
        toggleVolume()
    }

    /**
     * Toggles the volume state between ON and OFF.
     * If currently OFF, sets to ON; if ON, sets to OFF.
     */
    fun toggleVolume() {
        // Any state other than OFF or ON is left unchanged.
        if (AppConstants.volumeState == VolumeState.OFF) {
            setVolumeControl(VolumeState.ON)
        } else if (AppConstants.volumeState == VolumeState.ON) {
            setVolumeControl(VolumeState.OFF)
        }
    }



    /**
     * Updates the volume icon  based on the current volume state.
     */
    fun updateVolumeIcon() {
        volumeIcon?.let { icon ->
            if (AppConstants.volumeState == VolumeState.OFF) {
                icon.setImageResource(R.drawable.ic_volume_off)
            } else if (AppConstants.volumeState == VolumeState.ON) {
                icon.setImageResource(R.drawable.ic_volume_on)
            }
        }
    }

    private fun inject() {
        // Runs once per view; later calls keep the attributes already injected.
        if (!initialized) {
            initialized = true
            val component = generatedComponent() as ExoPlayerRecyclerViewInjector as ViewComponentHolder
            this.audioAttributes = component.singletonComponent.audioAttributesProvider.get() as AudioAttributes
        }
    }

    /**
     * The component manager is created lazily on the first call and reused afterwards.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = ViewComponentManager(this, false)
        }
        return componentManager!!.generatedComponent()
    }


    /**
     * Sets the list of media objects.
     *
     * @param mediaObjects The list of media objects.
     */
    fun setMediaObjects(mediaObjects: List<MediaModel?>) {
        // This appends rather than replaces, so calling it twice duplicates entries. Positions
        // index this list, so it must stay in step with the adapter.
        this.mediaObjects.addAll(mediaObjects)
    }

    /**
     * Sets up video playback.
     *
     * @param videoUrl Video URL to play.
     */
    fun setVideo(videoUrl: String) {
        val mediaItem: MediaItem = MediaItem.fromUri(videoUrl)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true

    }


    /**
     * Returns how many pixels of the item at the given position are visible on screen.
     *
     * @param playPosition Adapter position of the item.
     */
    fun getVisibleVideoSurfaceHeight(playPosition: Int): Int {
        val layoutManager = layoutManager
        Objects.requireNonNull(layoutManager)
        // The child index is the adapter position minus the first visible position, e.g. position
        // 7 with first visible 5 gives child 2. Returns 0 when that child is not laid out.
        val child = getChildAt(playPosition - (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
            ?: return 0
        val location = IntArray(2)
        child.getLocationInWindow(location)
        if (location[1] < 0) {
            return location[1] + Resources.getSystem().displayMetrics.widthPixels
        }
        // The visible part runs from the item's top to the screen bottom, e.g. a 2000 px screen
        // with y 1400 gives 600. This is not capped by the item's own height.
        return Resources.getSystem().displayMetrics.heightPixels - location[1]
    }


    /**
     * Determines which item is currently visible and starts its video playback.
     * Displays appropriate UI elements like poster, camera icon, caption, and view pager based on content.
     *
     * @param isEndOfList Whether this is triggered from the end of the list.
     * @param reset Whether to forget the currently playing position.
     */
    fun playVisibleItem(isEndOfList: Boolean, reset: Boolean) {
        if (reset) {
            currentIndex = -1
        }

        var targetPosition: Int

        if (!isEndOfList) {
            val firstVisibleItem = (layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: -1
            var lastVisibleItem =  (layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition() ?: -1

            // Only compare the first two visible items
            val ti = lastVisibleItem - firstVisibleItem
            // With three or more items visible, only the first two are compared, e.g. first 4 and
            // last 7 makes last 5.
            if (ti > 1) {
                lastVisibleItem = firstVisibleItem + 1
            }
            if (firstVisibleItem < 0 || lastVisibleItem < 0) return

            targetPosition = firstVisibleItem
            // On equal visible heights the later item wins.
            if (firstVisibleItem != lastVisibleItem &&
                getVisibleVideoSurfaceHeight(firstVisibleItem) <= getVisibleVideoSurfaceHeight(lastVisibleItem)
            ) {
                targetPosition = lastVisibleItem
            }
        } else {
            // An empty list gives -1, which getOrNull turns into an early return.
            targetPosition = mediaObjects.size - 1
        }

        // An out-of-range index or a null entry returns before currentIndex changes.
        val targetModel = mediaObjects.getOrNull(targetPosition) ?: return
        

        // The same position returns early, so scrolling does not restart the current video.
        // currentIndex is set before the checks below, so a position whose child is missing is not
        // retried until a reset.
        if (targetPosition == currentIndex) return
        currentIndex = targetPosition
        val videoSurface = videoSurfaceView ?: return

        val linearLayoutManager = layoutManager as LinearLayoutManager

        val targetView = getChildAt(targetPosition - linearLayoutManager.findFirstVisibleItemPosition())
            ?: return

        // The item view's tag must be the feed row's MediaHolder, otherwise ClassCastException is
        // thrown.
        val holder = targetView.tag as MediaHolder
        // Detach before reassigning the fields so that the previous frame, holder and callback are
        // the ones cleared.
        detachVideoView()
        posterImage = holder.mediaImage
        cameraFrame = holder.progressFrame as FrameLayout
        volumeIcon = videoSurface.findViewById(R.id.volumeIcon)
        captionView = videoSurface.findViewById(R.id.caption)
        overlayView = holder.tapArea
        containerLayout = holder.mediaContainer
        titleView = holder.pageCounter
        viewPager = holder.carouselPager

        volumeIcon?.setOnClickListener(ClickDispatcher(9, this))
        updateVolumeIcon()
        overlayView?.setOnClickListener(null)

        if (!targetModel.carousel.isEmpty()) {
            posterImage?.visibility = INVISIBLE
            val carousel = mediaObjects[targetPosition]?.carousel
            if (carousel != null) {
                carousel[viewPager?.getCurrentItem() ?: 0]
                    ?.video
                    ?.let { setVideo(it) }
            }
            val callback = CarouselPageChangeCallback(this, targetPosition, carousel)
            pageChangeCallback = callback

            viewPager?.registerOnPageChangeCallback(callback)
        } else if (targetModel.video != null) {
            if (cameraFrame != null) {
                cameraFrame?.visibility = View.VISIBLE
                setCameraAnimation(cameraFrame?.getChildAt(1))
            }

            videoSurfaceView?.alpha = 0f
            containerLayout?.addView(videoSurfaceView)
            // This copies the container's current height, which is 0 if the container is null or
            // not yet laid out.
            videoSurfaceView?.layoutParams?.height = containerLayout?.height ?: 0
            setVideo(targetModel.video!!)
        }
    }

}
