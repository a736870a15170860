/*
 * Shows one video attachment. It inflates a layout with a CardView, a play-icon ImageView, a
 * thumbnail ImageView, a progress bar and a VideoView, and styles the play icon from an
 * AttachmentGalleryViewMediaStyle. It then wires the VideoView to a MediaController and to error
 * and prepared listeners. The binding lives from onCreateView to onDestroyView, and setLoading and
 * onPause switch which of the thumbnail, play card and progress bar are visible.
 */
package app.media

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.imageloader.MediaLoader
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryViewMediaStyle
import ir.soldevia.hami.R
import ui.binding.SearchResultsBinding

class VideoPreviewFragment : Fragment() {

    /**
     * Set by onCreateView and cleared by onDestroyView, so every binding!! call assumes it runs
     * between those two.
     */
    var binding: SearchResultsBinding? = null
    var isPrepared = false
    @JvmField
    var isLoading = false

    /**
     * Each lazy takes its value from a VideoPreviewLazyInitializer chosen by the index and
     * computes it once, on first use. The code casts the four values to MediaController, String,
     * AttachmentGalleryViewMediaStyle and String.
     */
    val controllerLazy = lazy(VideoPreviewLazyInitializer(this, 3))
    val imageUrlLazy = lazy(VideoPreviewLazyInitializer(this, 1))
    val styleLazy = lazy(VideoPreviewLazyInitializer(this, 0))
    val videoUrlLazy = lazy(VideoPreviewLazyInitializer(this, 2))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The thumbnail is loaded into emptyView only when thumbnails are enabled in ChatUI.
        if (ChatUI.videoThumbnailsEnabled) {
            val value = imageUrlLazy.value as String
            val emptyView = binding!!.emptyView as ImageView
            MediaLoader.load(emptyView, value)
        }
        val mediaStyle = style
        val scrollView = binding!!.scrollContainer as ImageView
        val params = scrollView.getLayoutParams() as ViewGroup.LayoutParams
        params.width = mediaStyle.viewMediaPlayVideoIconWidth
        params.height = mediaStyle.viewMediaPlayVideoIconHeight
        scrollView.setLayoutParams(params)
        val drawable = mediaStyle.viewMediaPlayVideoButtonIcon
        // mutate gives this drawable its own state, so the tint below does not change other users
        // of the same icon. A null icon leaves the ImageView empty.
        val drawable2 = drawable?.mutate()
        val tint = mediaStyle.viewMediaPlayVideoIconTint
        if (drawable2 != null && tint != null) {
            drawable2.setTint(tint)
        }
        scrollView.setImageDrawable(drawable2)
        val paddingStart = mediaStyle.viewMediaPlayVideoIconPaddingStart
        val paddingTop = mediaStyle.viewMediaPlayVideoIconPaddingTop
        val paddingEnd = mediaStyle.viewMediaPlayVideoIconPaddingEnd
        val paddingBottom = mediaStyle.viewMediaPlayVideoIconPaddingBottom
        scrollView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
        val cardView = binding!!.cardContainer as CardView
        val elevation = mediaStyle.viewMediaPlayVideoIconElevation
        cardView.setElevation(elevation)
        val cardBackgroundColor = mediaStyle.viewMediaPlayVideoIconBackgroundColor
        cardView.setCardBackgroundColor(cardBackgroundColor)
        val radius = mediaStyle.viewMediaPlayVideoIconCornerRadius
        cardView.setRadius(radius)
        val cardContainer = binding!!.cardContainer as CardView
        val actionClickListener = ActionClickListener(1, this)
        cardContainer.setOnClickListener(actionClickListener)
        val parse = Uri.parse(videoUrlLazy.value as String)
        val clientConfig = ChatUI
        val value2 = videoUrlLazy.value as String
        val listView = binding!!.listView as VideoView
        // The URI is set with an empty header map. The controller and the listeners are attached
        // afterwards, before any playback is requested.
        listView.setVideoURI(parse, emptyMap())
        val mediaController = controllerLazy.value as MediaController
        listView.setMediaController(mediaController)
        val baseViewModel = MediaErrorListener(0, this)
        listView.setOnErrorListener(baseViewModel)
        val preparedListener = MediaPreparedListener(0, this)
        listView.setOnPreparedListener(preparedListener)
        val controller = controllerLazy.value as MediaController
        controller.setAnchorView(binding!!.container as FrameLayout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and without attaching, so the returned root is the layout's own
        // FrameLayout.
        val view = inflater.inflate(2131558758, null, false)
        // missingId is updated before each lookup, so the exception names the first absent view.
        // For example, if content_view is absent, the message reports content_view even though the
        // two earlier views were found.
        var missingId = R.id.scroll_container
        val cardContainer = ViewBindings.findChildViewById(view, R.id.scroll_container) as CardView?
        if (cardContainer != null) {
            missingId = R.id.chat_container
            val imageView = ViewBindings.findChildViewById(view, R.id.chat_container) as ImageView?
            if (imageView != null) {
                missingId = R.id.content_view
                val progressBar = ViewBindings.findChildViewById(view, R.id.content_view) as ProgressBar?
                if (progressBar != null) {
                    missingId = R.id.empty_view
                    val emptyView = ViewBindings.findChildViewById(view, R.id.empty_view) as ImageView?
                    if (emptyView != null) {
                        missingId = R.id.list_view
                        val videoView = ViewBindings.findChildViewById(view, R.id.list_view) as VideoView?
                        if (videoView != null) {
                            val fl = view as FrameLayout
                            this.binding = SearchResultsBinding(fl, cardContainer, videoView, imageView, progressBar, emptyView, 3)
                            return fl
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }

    val style: AttachmentGalleryViewMediaStyle
        get() = styleLazy.value as AttachmentGalleryViewMediaStyle

    override fun onDestroyView() {
        super.onDestroyView()
        // Until onCreateView runs again, any binding!! access throws.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // setLoading(false) first hides the progress bar, card and thumbnail. The next lines make
        // the thumbnail and card visible (0) again and hide the controller.
        setLoading(false)
        val iv = binding!!.emptyView as ImageView
        iv.setVisibility(0)
        val cardContainer = binding!!.cardContainer as CardView
        cardContainer.setVisibility(0)
        (controllerLazy.value as MediaController).hide()
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        // The progress bar shows only while loading and not yet prepared. With isPrepared false
        // and isLoading true it becomes VISIBLE while the card and thumbnail go GONE (8); any
        // other combination hides all three.
        if (!isPrepared && isLoading) {
            (binding!!.contentView as ProgressBar).setVisibility(0)
            (binding!!.cardContainer as CardView).setVisibility(8)
            (binding!!.emptyView as ImageView).setVisibility(8)
            return
        }
        (binding!!.cardContainer as CardView).setVisibility(8)
        (binding!!.emptyView as ImageView).setVisibility(8)
        (binding!!.contentView as ProgressBar).setVisibility(8)
    }
}
