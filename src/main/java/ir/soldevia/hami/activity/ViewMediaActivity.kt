/*
 * Shows one of three things, chosen from the launching intent's extras: a paged carousel of
 * CarouselModel items, a single looping video, or a single image. An ExoPlayer and a bare
 * PlayerView are always built in onCreate before the mode is picked. The activity listens to the
 * player: when playback is ready it either notifies the carousel adapter or adds the PlayerView to
 * the container, and when playback ends it restarts it. onPause stops playback and shows the image
 * view; onDestroy releases the player and unregisters the page callback.
 */
package ir.soldevia.hami.activity

import app.media.ActionClickListener
import androidx.viewbinding.ViewBindings
import app.story.BaseActivity
import app.story.PageChangeDispatcher
import app.callbacks.CarouselAdapter
import ui.binding.ViewMediaBinding
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.gson.Gson
import ir.soldevia.hami.model.CarouselModel
import java.util.ArrayList

class ViewMediaActivity : BaseActivity<ViewMediaBinding>(), Player.Listener {
    lateinit var playerView: PlayerView
    /**
     * Set only when a "carousel" extra is present; if it is non-null and non-empty, carousel mode
     * takes priority over the video and image modes.
     */
    var carouselModels: ArrayList<CarouselModel?>? = null
    var carouselAdapter: CarouselAdapter? = null
    /**
     * Kept as a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    val pageChangeCallback = PageChangeDispatcher(0, this)

    override fun getTitleValue(): Any {
        return ""
    }

    var player: ExoPlayer? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isVid = intent.getBooleanExtra("video", false)
        val video = intent.getStringExtra("video_link")
        val image = intent.getStringExtra("image_link")
        val data = intent.data
        val gson = Gson()

        playerView = PlayerView(this)
        val playerBuilder = ExoPlayer.Builder(this)
        val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build()
        // Passing true lets ExoPlayer manage audio focus for this movie-type content.
        playerBuilder.setAudioAttributes(audioAttributes, true)
        player = playerBuilder.build()
        playerView.setUseController(false)
        playerView.setShutterBackgroundColor(Color.TRANSPARENT)

        // The PlayerView is linked to the player but not put in the layout here;
        // onPlaybackStateChanged adds it, or the carousel adapter receives it.
        playerView.setPlayer(player)
        (binding as ViewMediaBinding).imageView.setOnClickListener(ActionClickListener(7, this))
        player!!.addListener(this)
        if (intent.getStringExtra("carousel") != null) {
            // The extra is a JSON array that Gson parses into CarouselModel elements, which may be
            // null by type.
            val _carousel = gson.fromJson<Array<CarouselModel?>?>(
                intent.getStringExtra("carousel"), Array<CarouselModel?>::class.java
            )
            carouselModels = ArrayList<CarouselModel?>(_carousel!!.toMutableList())
        }
        if (carouselModels != null && !carouselModels!!.isEmpty()) {
            (binding as ViewMediaBinding).pager.setVisibility(View.VISIBLE)
            carouselAdapter = CarouselAdapter(this, carouselModels!!, playerView)
            carouselAdapter!!.autoPlay = false
            (binding as ViewMediaBinding).pager.setAdapter(carouselAdapter)
            (binding as ViewMediaBinding).pager.registerOnPageChangeCallback(pageChangeCallback)
        } else if (isVid) {
            // A "video_link" string takes precedence; without it, the intent's data URI is played.
            val mediaItem: MediaItem = when (video) {
                null -> {
                    val uri = data!!
                    MediaItem.fromUri(uri)
                }
                else -> MediaItem.fromUri(video)
            }
            player!!.setMediaItem(mediaItem)
            player!!.prepare()
            player!!.setPlayWhenReady(true)
        } else {
            val imageView = ImageView(this)
            imageView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            (binding as ViewMediaBinding).container.addView(imageView)
            // An "image_link" URL is loaded through Glide; otherwise the intent's data URI is set
            // on the view directly.
            when (image) {
                null -> imageView.setImageURI(data)
                else -> Glide.with(this).load(image).into(imageView)
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The numbers are Media3 Player states: 1 idle, 2 buffering, 3 ready, 4 ended. Only ready
        // and ended do anything.
        when (playbackState) {
            2 -> {}

            3 -> {
                val adapter = carouselAdapter
                if (adapter != null) {
                    adapter.onPlayerReady()
                } else if (playerView.parent == null) {
                    (binding as ViewMediaBinding).container.addView(playerView)
                }
            }

            4 -> {
                // Seeking to 0 and playing again makes single videos loop with no end.
                player!!.seekTo(0L)
                player!!.setPlayWhenReady(true)
            }

            1 -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val exoPlayer = player
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false)
            exoPlayer.release()
            // Clearing the field makes onPause's safe call skip the released player.
            player = null
        }
        (binding as ViewMediaBinding).pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }


    /**
     * missingId is updated before each lookup, so the exception names the first required view that
     * is not found. The root is assumed to be a ConstraintLayout.
     */
    override fun createBinding(): ViewMediaBinding {
        val view = layoutInflater.inflate(2131558451, null, false)
        var missingId = 2131362482
        val container = ViewBindings.findChildViewById<View>(view, 2131362482) as FrameLayout?
        if (container != null) {
            missingId = 2131362567
            val imageView = ViewBindings.findChildViewById<View>(view, 2131362567) as ImageView?
            if (imageView != null) {
                missingId = 2131363507
                val pager = ViewBindings.findChildViewById<View>(view, 2131363507) as ViewPager2?
                if (pager != null) {
                    return ViewMediaBinding(view as ConstraintLayout, container, imageView, pager)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts like back, but the result from super is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        player?.setPlayWhenReady(false)
        (binding as ViewMediaBinding).imageView.setVisibility(View.VISIBLE)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
