/*
 * Builds a new post from either a local file or a set of remote links (the instagram flag), shows
 * a preview, and uploads it through MediaViewModel. onCreate reads the intent extras into fields
 * and picks the preview: a carousel or link thumbnail, the first frame of a video, or an image
 * URI. The send menu item turns those same fields into a map, converts it to a multipart body, and
 * observes uploadResult for the outcome. onPrepareOptionsMenu shows either the send item or the
 * spinning item, depending on loading. Tapping the preview opens ViewMediaActivity with the same
 * links.
 */
package ir.soldevia.hami.activity

import app.story.ActivityInjector
import app.story.BaseActivity
import ui.binding.ActivityCreateMediaBinding
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.results.CallbackDispatcher as UploadResultHandler
import observers.ObserverAdapter as ObserverWrapper
import app.misc.MediaUtils
import app.misc.ToastHelper
import app.misc.buildMultipartBody
import app.chat.state.MediaViewModel
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.model.CarouselModel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels

import com.google.gson.Gson
import com.bumptech.glide.Glide

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.IOException

@AndroidEntryPoint
class CreateMediaActivity :
    BaseActivity<ActivityCreateMediaBinding>(),
    View.OnClickListener {

    init {
        addOnContextAvailableListener(ActivityInjector(this, 1))
    }
    private val viewModel: MediaViewModel by viewModels()

    override fun getTitleValue(): Any = R.string.new_post

    override fun createBinding(): ActivityCreateMediaBinding = ActivityCreateMediaBinding.inflate(layoutInflater)

    private var mediaType: String? = null
    private var carouselLink: String? = null
    private var mediaUri: Uri? = null
    private var instagram: Boolean = false
    private var filePath: String? = null
    private var videoLink: String? = null
    private var thumbnailBitmap: Bitmap? = null
    private var imageLink: String? = null
    /**
     * Assigned only on the instagram path in onCreate. The send handler reads it only when
     * instagram is true.
     */
    lateinit var carouselModels: Array<CarouselModel>
    /**
     * Decides which of the two menu items is visible. A change shows up only after the menu is
     * prepared again.
     */
    var loading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.mediaPreview.setOnClickListener(this)
        binding.mediaPreview.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.mediaPreview.shapeAppearanceModel = MediaUtils.createCornerShape(8)

        instagram = intent.getBooleanExtra("instagram", false)

        mediaUri = intent.data
        mediaType = intent.getStringExtra("type")

        // A missing or empty type counts as "image", so only an explicit "video" takes the
        // frame-grab path.
        if (TextUtils.isEmpty(mediaType)) mediaType = "image"

        filePath = intent.getStringExtra("path")
        carouselLink = intent.getStringExtra("carousel")
        binding.captionInput.setText(intent.getStringExtra("caption"))
        videoLink = intent.getStringExtra("video_link")
        imageLink = intent.getStringExtra("image_link")

        if (instagram) {
            // The carousel extra is parsed as a JSON array of CarouselModel.
            carouselModels = Gson().fromJson(carouselLink, Array<CarouselModel>::class.java)
            Glide.with(this).load(intent.getStringExtra("thumbnail_link"))
                .placeholder(R.drawable.ic_photo).error(R.drawable.ic_broken_image).centerCrop()
                .into(binding.mediaPreview)
            // With no carousel entries and no video link, the preview is just the thumbnail with
            // no play icon, and onCreate returns early.
            if (carouselModels.isEmpty() && videoLink.isNullOrEmpty()) {
                binding.mediaPreview.setOnClickListener(this)
                return
            }
            binding.playIcon.visibility = View.VISIBLE
            // The play icon is shown for a video link and swapped for the carousel icon when there
            // are entries. An entry list together with a video link still shows the carousel icon.
            if (carouselModels.isNotEmpty()) binding.playIcon.setImageResource(R.drawable.ic_carousel)
        } else if (mediaType == "video") {
            val retriever = MediaMetadataRetriever()
            // A non-null filePath means the local URI is read through the content resolver.
            // Otherwise the frame comes from videoLink, with no request headers.
            if (filePath != null) retriever.setDataSource(this, mediaUri)
            else retriever.setDataSource(videoLink, HashMap())

            thumbnailBitmap =
                retriever.getFrameAtTime(DEFAULT_VALUE.toLong()) // Get the first frame

            binding.mediaPreview.setImageBitmap(thumbnailBitmap)
            binding.playIcon.visibility = View.VISIBLE

            try {
                // release() can declare IOException on newer API levels; the exception is ignored
                // here because the frame is already in hand.
                retriever.release()
            } catch (_: IOException) {
            }
        } else {
            binding.mediaPreview.setImageURI(mediaUri)
        }

        binding.mediaPreview.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.send_media, menu)
        val item = menu.findItem(R.id.menu_item_send)
        val sendText = getString(R.string.send)
        // The colour goes into the font tag as the decimal string of the ARGB int from getColor.
        val styledTitle =
            "<font color=" +
                ContextCompatHelper.getColor(MyApp.instance, R.color.alert_text_color).toString() +
                ">" +
                sendText +
                "</font>"
        item.title = Html.fromHtml(styledTitle)

        val circularItem = menu.findItem(R.id.menu_item_circular)
        val icon = circularItem.icon
        if (icon != null) {
            try {
                // mutate gives this menu item its own drawable state, so starting the animation
                // does not affect other users of the same resource.
                icon.mutate()
                circularItem.icon = icon
            } catch (_: IllegalStateException) {
            }
            (circularItem.icon as Animatable).start()
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_send -> {
                val title = binding.captionInput.text.toString()

                val data = mutableMapOf<String, Any?>(
                    "title" to title,
                    "type" to "post",
                )
                if (instagram) {
                    // With no carousel entries, the list holds one link: videoLink if it is
                    // non-empty, else imageLink. Otherwise each entry gives its video, or its
                    // image when video is null. For example, entries (video v1) and (image i2)
                    // give [v1, i2].
                    val fromCarousel =
                        if (carouselModels.isEmpty()) listOf(videoLink.takeIf { !it.isNullOrEmpty() }
                            ?: imageLink)
                        else carouselModels.map { it.video ?: it.image }
                    data["urls"] = fromCarousel
                    data["media_type"] = "social"
                } else {
                    val file = File(filePath.orEmpty())

                    // If the local file is missing, a toast is shown and no request is sent.
                    if (!file.exists()) {
                        ToastHelper.makeShortToast(
                            this,
                            R.string.an_error_occurred_please_try_again_later
                        ).show()
                        return super.onOptionsItemSelected(item)
                    }
                    data["media_type"] = "normal"
                    data["files"] = listOf(file)
                }

                viewModel.sendRequest((data as Map<String, Any>).buildMultipartBody())

                // An earlier tap's observer is removed first, so each result is handled once.
                viewModel.uploadResult.removeObservers(this)
                viewModel.uploadResult.observe(this, ObserverWrapper(2, UploadResultHandler(3, this)))
            }

            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Exactly one of the two items is visible: the circular one while loading, the send item
        // otherwise.
        menu.findItem(R.id.menu_item_circular).isVisible = loading
        menu.findItem(R.id.menu_item_send).isVisible = !loading
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.mediaPreview) {
            val i = Intent(this, ViewMediaActivity::class.java)
            i.data = mediaUri
            i.putExtra("carousel", carouselLink)
            i.putExtra("image_link", imageLink)
            i.putExtra("video_link", videoLink)
            // The viewer treats the media as video if the local type is "video" or if any video
            // link is present.
            i.putExtra("video", mediaType == "video" || videoLink.isNullOrEmpty().not())
            startActivity(i)
        }
    }

    companion object {
        /**
         * Used in onCreate as the frame time, in microseconds, for the video thumbnail.
         */
        const val DEFAULT_VALUE = 0
    }
}
