/*
 * Shows a paged grid of MediaModel rows and, in its constructor, builds one long-press preview
 * overlay and one video player that all rows share. The init block inflates the preview layout
 * into a frame on the activity's root view and adds a TouchTarget for each of three views inside
 * it. It also creates a PlayerView and an ExoPlayer, and makes the overlay's close and
 * outside-touch callbacks pause playback. Binding gives each thumbnail a LongPressTouchListener
 * that carries its adapter position, so a press on any row goes through the shared TouchHost.
 * Selection is drawn from selectionMode and each model's isSelected flag, and clicks go to
 * MediaItemClickListener. A lifecycle observer releases the player, cancels the timers and removes
 * the frame when the activity is destroyed.
 */
package app.callbacks

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseViewHolder
import app.chat.flow2.MediaAdapter
import app.ui2.PeekAnimator
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import holders.ShimmerViewHolder
import app.ui2.OverlayConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as MediaBottomSheet
import app.ui2.TouchTarget
import app.ui2.EmptyClickListener
import app.ui2.GestureListenerAdapter
import app.ui2.GlobalLayoutAction
import app.ui2.LongPressTouchListener
import app.ui2.TouchHost
import androidx.core.content.ContextCompat as ContextCompatHelper
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import java.util.Timer

/**
 * Because enabled is always true, every instance runs the whole overlay and player setup in init
 * and so adds its own frame to the activity's root view and owns its own ExoPlayer.
 */
class MediaListAdapter(
    val activity: FragmentActivity,
    recyclerView: RecyclerView,
    val onItemClick: (Int, MediaModel?) -> Unit
) : MediaAdapter(DIFF_CALLBACK) {

    companion object {
        /**
         * One callback object is shared by every instance and is handed to the MediaAdapter base
         * for diffing.
         */
        val DIFF_CALLBACK = ItemDiffCallback(2)

        /**
         * These are values returned by getItemViewType. VIEW_TYPE_VIDEO (3) is an instance
         * property but is compared the same way.
         */
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_SHIMMER = 4
    }

    var fragment: MediaBottomSheet? = null
    var loaded = false
    /**
     * This flag is read only at bind time, so rows must be rebound before the check area appears
     * or disappears after a change.
     */
    var selectionMode = false
    /**
     * Keys are adapter positions. getSelectedIdsJson reads only the keys, so a key whose value is
     * false is still exported.
     */
    val selectedItems = SparseBooleanArray()
    var selectedPosition = -1

    // Video player items
    var player: ExoPlayer? = null
    /**
     * The overlay is assigned in the same init block as playerView. onBindViewHolder relies on
     * this when it dereferences it with !! once playerView is non-null.
     */
    var overlay: TouchHost? = null
    /**
     * A non-null value also acts as the signal that bound thumbnails should get the long-press
     * preview listener.
     */
    var playerView: PlayerView? = null
    /**
     * These views are looked up by id in the overlay's content view. Any id missing from the
     * layout leaves its field null.
     */
    var controlsLayout: ConstraintLayout? = null
    var previewImage: ImageView? = null
    var closeButton: ImageView? = null
    var titleView: TextView? = null
    var nextButton: ImageView? = null

    /** Tooltip shown while the finger rests on one of the preview's targets (see TooltipShowRunnable). */
    var tooltip: overlay.Tooltip? = null

    val VIEW_TYPE_VIDEO = 3
    /**
     * This is always true, so the enabled branch of init always runs.
     */
    val enabled = true

    init {
        SparseBooleanArray()
        if (enabled) {
            // Long-press preview overlay attached to the activity's root view
            val config = OverlayConfig(activity).apply {
                layoutRes = R.layout.layout_preview
                this.recycler = recyclerView
            }

            // TouchHost fields are filled one by one before anything reads them. The gesture
            // detector at the next step needs gestureListener to be set first.
            val host = TouchHost()
            host.longPressTimer = Timer()
            host.config = config
            host.onOutsideTouch = null
            host.onCloseTap = null
            host.gestureListener = GestureListenerAdapter(host)
            host.gestureDetector = GestureDetector(activity, host.gestureListener)
            // Position -1 marks a touch with no item behind it, unlike thumbnails, which are bound
            // with their adapter position.
            for (i in config.views.indices) {
                val v = config.views[i]
                v.setOnTouchListener(LongPressTouchListener(host, -1))
                // setOnClickListener also makes the view clickable. A listener that is already
                // present is left alone.
                if (!v.hasOnClickListeners()) v.setOnClickListener(EmptyClickListener())
            }
            // This turns off GestureDetector's built-in long-press, so onLongPress never fires
            // through this detector.
            host.gestureDetector.setIsLongpressEnabled(false)
            host.handlers = ArrayList()
            host.targets = ArrayList()
            host.isAttached = true
            // Orientation is read once, at construction. The landscape top margin below is not
            // recomputed after a rotation.
            host.orientation = activity.resources.configuration.orientation
            // This converts 12 dp to pixels. At density 2.0 it gives 24 px, and toInt truncates
            // any fraction.
            host.marginTop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                activity.applicationContext.resources.displayMetrics
            ).toInt()

            val inflater = LayoutInflater.from(activity)
            // The content view's rootView is the window's top view, so the overlay frame is
            // layered over the whole window.
            host.rootView = activity.findViewById<View>(android.R.id.content).rootView as ViewGroup
            // With attachToRoot false, the inflated views get layout params that match their
            // parents but are not attached yet. The frame is added to the root further down.
            host.frame = inflater.inflate(R.layout.wrapper_overlay, host.rootView, false) as FrameLayout
            host.contentView = inflater.inflate(config.layoutRes, host.frame, false).apply {
                id = R.id.overlay_content
            }
            // This cast holds because the content was inflated with the FrameLayout frame as its
            // parent.
            val layoutParams = host.contentView.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            if (host.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.topMargin = host.marginTop
            }
            host.frame.addView(host.contentView, layoutParams)
            host.rootView.addView(host.frame)
            // The frame starts hidden and fully transparent, so it takes no touches and draws
            // nothing until shown.
            host.frame.visibility = View.GONE
            host.frame.alpha = 0f
            host.frame.requestLayout()
            val applicationContext = activity.applicationContext
            // The animator gets the application context rather than the activity, plus the frame
            // and content it moves.
            val dispatcher = PeekAnimator()
            dispatcher.context = applicationContext
            dispatcher.container = host.frame
            dispatcher.content = host.contentView
            host.dispatcher = dispatcher
            host.frame.elevation = 10f
            host.contentView.elevation = 10f
            host.contentView.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutAction(
                    0,
                    host
                )
            )
            host.show()
            overlay = host
            val previewView = overlay?.contentView
            if (previewView != null) {
                controlsLayout = previewView.findViewById(R.id.options_layout)
                previewImage = previewView.findViewById(R.id.preview)
                closeButton = previewView.findViewById(R.id.close)
                titleView = previewView.findViewById(R.id.title)
                nextButton = previewView.findViewById(R.id.next)
                // R.id.next appears both here and in nextButton. Each of the three views gets its
                // own TouchTarget with mode -1 and its own Timer, and onDestroy cancels each of
                // those timers.
                for (id in listOf(
                    R.id.next,
                    2131362613,
                    2131362633
                )) {
                    val currentHost = overlay
                    if (currentHost != null) {
                        val targets = currentHost.targets
                        val view = currentHost.contentView.findViewById<View>(id)
                        val target = TouchTarget()
                        target.view = view
                        target.mode = -1
                        target.timer = Timer()
                        targets.add(target)
                    }
                }
            }

            // The height is a third of the system display height; for example, 1920 px gives 640
            // px. The built-in controller is off, and the shutter is transparent, so nothing
            // covers the preview before the first frame.
            playerView = PlayerView(activity).apply {
                this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                this.useController = false
                this.setShutterBackgroundColor(Color.TRANSPARENT)
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Resources.getSystem().displayMetrics.heightPixels / 3
                )
            }
            val builder = ExoPlayer.Builder(activity)
            // Both settings must come before build(); the builder refuses changes after it.
            builder.setLoadControl(DefaultLoadControl())
            builder.setUseLazyPreparation(true)
            // One player serves every row, and the view is attached to it at once.
            player = builder.build()
            playerView?.player = player

            // Closing the preview only pauses playback. The player is kept for the next preview
            // and released only in onDestroy.
            overlay?.onCloseTap = {
                player?.pause()
            }
            // Besides pausing, this lets the RecyclerView intercept touches again so the grid can
            // scroll after the preview is dismissed.
            overlay?.onOutsideTouch = {
                player?.pause()
                recyclerView.requestDisallowInterceptTouchEvent(false)
            }
            // The player, timers and overlay frame live until the activity is destroyed.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                // The view is detached from the player before release. The field is then nulled so
                // later callbacks see no player.
                override fun onDestroy(owner: LifecycleOwner) {
                    playerView?.player = null
                    player?.release()
                    player = null
                    overlay?.let { h ->
                        h.longPressTimer?.cancel()
                        h.targets?.forEach { it.timer?.cancel() }
                        // Removing the frame takes the overlay off the window's root view that it
                        // was added to in init.
                        h.rootView.removeView(h.frame)
                    }
                }
            })
        }
    }

    // JSON array with the ids of the items at the selected positions
    fun getSelectedIdsJson(): String {
        // Ids follow the ascending key order of the SparseBooleanArray. For example, keys 5 and 2
        // with ids 17 and 9 give "[9,17]", and a position with no loaded model adds null.
        val array = JsonArray()
        val size = selectedItems.size()
        for (i in 0 until size) {
            val model = getItem(selectedItems.keyAt(i)) as MediaModel?
            val id = model?.id
            array.add(if (id == null) JsonNull.INSTANCE else JsonPrimitive(id))
        }
        return array.toString()
    }

    /**
     * A null row or an id of 0 counts as a placeholder. For example, id 42 with type 3 gives 3, id
     * 42 with type 1 gives 1, and id 0 gives 4.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as MediaModel?
        if (item != null && item.id != 0) {
            if (item.type == 3) {
                return VIEW_TYPE_VIDEO
            }
            return VIEW_TYPE_ITEM
        }
        return VIEW_TYPE_SHIMMER
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Only VIEW_TYPE_ITEM rows are filled in. Shimmer and video rows return here unbound.
        if (viewType != VIEW_TYPE_ITEM) {
            if (viewType == VIEW_TYPE_SHIMMER) holder as ShimmerViewHolder
            return
        }
        val mediaHolder = holder as TripleImageHolder
        val item = getItem(position)!! as MediaModel
        val image = mediaHolder.thumbnail
        if (playerView != null) {
            // Each bind swaps in a fresh listener that carries the current position, so a recycled
            // view reports its new row.
            image.setOnTouchListener(LongPressTouchListener(overlay!!, position))
            if (!image.hasOnClickListeners()) image.setOnClickListener(
                EmptyClickListener()
            )
        }
        val typeIcon = mediaHolder.typeIcon
        // The icon shows for a video or a non-empty carousel. When both are present, the play icon
        // is used.
        typeIcon.visibility =
            if (!item.video.isNullOrEmpty() || !item.carousel.isEmpty()) View.VISIBLE else View.GONE
        if (!item.video.isNullOrEmpty()) {
            typeIcon.setImageResource(R.drawable.play_button)
        } else if (!item.carousel.isEmpty()) {
            typeIcon.setImageResource(R.drawable.clone)
        }
        val checkIcon = mediaHolder.checkIcon
        val checkArea = mediaHolder.checkArea
        if (selectionMode) {
            checkArea.visibility = View.VISIBLE
            checkIcon.visibility = View.VISIBLE
            // The look comes from the model's isSelected flag, not from selectedItems.
            if (!item.isSelected) {
                checkArea.setBackgroundColor(Color.TRANSPARENT)
                // Resource 0 clears the check image, leaving only the circle background.
                checkIcon.setImageResource(0)
                checkIcon.setBackgroundResource(R.drawable.circle_shape)
            } else {
                checkArea.setBackgroundColor(
                    ContextCompatHelper.getColor(
                        activity,
                        R.color.colorRadialOverlay
                    )
                )
                checkIcon.setImageResource(R.drawable.ic_check)
                checkIcon.setBackgroundResource(R.drawable.circle_accent)
            }
            // The check area and the image share one listener class. Mode 0 is used here and mode
            // 1 for the image.
            checkArea.setOnClickListener(MediaItemClickListener(this, item, holder, 0))
        } else {
            checkArea.visibility = View.GONE
            checkIcon.visibility = View.GONE
            checkArea.setOnClickListener(null)
        }

        // The same placeholder colour is shown while loading and when loading fails.
        Glide.with(activity).load(item.thumbnail).placeholder(R.color.placeholder_light)
            .error(R.color.placeholder_light).into(image)
        image.setOnClickListener(MediaItemClickListener(this, item, holder, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Only VIEW_TYPE_ITEM gets a TripleImageHolder. Shimmer and video types both fall to the
        // ShimmerViewHolder branch.
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)
                TripleImageHolder(view).apply {
                    thumbnail = view.findViewById(R.id.thumbnail)
                    typeIcon = view.findViewById(R.id.type_icon)
                    checkIcon = view.findViewById(R.id.select_check)
                    checkArea = view.findViewById(R.id.check_area)
                }
            }

            else -> ShimmerViewHolder(LayoutInflater.from(parent.context), parent)
        }
    }

    /** A grid whose taps report only the tapped media. */
    constructor(activity: FragmentActivity, recyclerView: RecyclerView, onClick: (MediaModel?) -> Unit) :
        this(activity, recyclerView, { _: Int, media: MediaModel? -> onClick(media) })

    /** Position of [item] among the loaded rows, or -1. */
    fun positionOf(item: MediaModel?): Int = snapshot().items.indexOfFirst { it == item }

    /** This grid followed by [footer] in one list. */
    fun withFooter(footer: RecyclerView.Adapter<out RecyclerView.ViewHolder>): androidx.recyclerview.widget.ConcatAdapter =
        androidx.recyclerview.widget.ConcatAdapter(this, footer)
}
