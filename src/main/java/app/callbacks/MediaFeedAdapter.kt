/*
 * Feeds a paged list of posts into an ExoPlayerRecyclerView, binding each post's text, counts,
 * icons and listeners, and runs the network actions some of those listeners start.
 * PagingDataAdapter supplies the items through getItem and compares them with DIFF_CALLBACK.
 * getItemViewType reads the item's type, onCreateViewHolder inflates a MediaHolder or a
 * ShimmerViewHolder, and onBindViewHolder fills a MediaHolder. likeMedia and followUser show the
 * shared progressDialog and then queue a request whose callback is given this adapter. Carousel
 * adapters are kept per position in carouselAdapters, and the selected carousel page for each
 * position comes from the recycler view's indicator.
 */
package app.callbacks

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.callbacks2.MultiCallback
import androidx.paging.PagingDataAdapter
import app.dispatch.MultiTypeCallback
import app.dispatch2.MultiTypeHandler
import androidx.appcompat.app.AlertDialog
import app.ixbevio.callbacks.CallbackDispatcher
import app.media.ActionClickListener as MediaActionClickListener
import app.media2.MediaUtils
import app.network2.ApiClient
import app.loading.LoadingStatus as ProductStatus
import app.story.ImageLoadTarget
import app.ui.PostActionHandler
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.dialog.AlertDialogBuilder
import holders.MediaHolder
import holders.ShimmerViewHolder
import androidx.core.graphics.drawable.DrawableCompat as DrawableHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.view.ExoPlayerRecyclerView
import java.text.NumberFormat
import media.player.StringJoiner
import recycler.BaseViewHolder
import ir.soldevia.hami.MyApp

class MediaFeedAdapter(
    val activity: FragmentActivity,
    val videoRecyclerView: ExoPlayerRecyclerView,
    val autoPlay: Boolean,
    val loopVideo: Boolean,
    val listener: PostActionHandler,
) : PagingDataAdapter<Any, BaseViewHolder>(DIFF_CALLBACK) {
    val progressDialog: AlertDialog

    init {
        // One progress dialog is built here and reused by likeMedia and followUser;
        // setCancelable(false) keeps the user from dismissing it while a request is running.
        val builder = AlertDialogBuilder(activity)
        builder.setProgressView()
        builder.setCancelable(false)
        progressDialog = builder.create()
    }

    /**
     * The dialog a post's options were last shown in (MediaOptionListener records it when an option
     * is picked). The name, comment and share taps (ActionClickListener) dismiss it; until options
     * were shown it is a dialog that was never shown, so dismissing it does nothing.
     */
    @JvmField
    var sheet: DialogInterface = AlertDialogBuilder(activity).create()

    /**
     * getItemViewType returns this code for items whose type is 3 and 0 for every other item.
     */
    val carouselType = 3
    /**
     * Keyed by adapter position, not by item. Each bind at a position creates a CarouselAdapter
     * with that item's carousel list and stores it here.
     */
    val carouselAdapters = HashMap<Int, CarouselAdapter>()

    fun likeMedia(media: MediaModel) {
        // The progress dialog is shown before the request is queued; MultiTypeHandler receives
        // this adapter and the post.
        progressDialog.show()
        // Moves the post in or out of the archive: status 1 (shown again) when this list is the
        // archive (loopVideo), 0 (archived) otherwise.
        ApiClient.getService().updateMediaStatus(media.id, if (loopVideo) 1 else 0).enqueue(
            MultiTypeHandler(this, media, 5, false)
        )
    }

    /**
     * Stops following the post's author (the follow button of a followed author and the "unfollow"
     * option); MultiCallback kind 16 reads the DELETE answer and redraws the feed.
     */
    fun followUser(media: MediaModel) {
        // media.user must be non-null, since its id names the author to unfollow.
        progressDialog.show()
        ApiClient.getService().unfollowUser(media.user.id).enqueue(
            MultiCallback(16, this)
        )
    }

    fun showConfirmDialog(media: MediaModel) {
        // Product posts get the collection-item delete message and all others the photo warning;
        // only Yes has a listener, DeleteClickListener carrying this post.
        val messageId = if (media.isProduct) R.string.msg_delete_collection_item else R.string.msg_warn_photo_user
        val listener = DeleteClickListener(0, this, media)

        val title = R.string.dlg_title_alert
        val builder = AlertDialogBuilder(activity)
        builder.setTitle(title)
        builder.setMessage(messageId)
        builder.setPositiveButton(R.string.btn_yes, listener)
        builder.setNegativeButton(R.string.btn_no, null)
        builder.show()
    }

    override fun getItemViewType(position: Int): Int {
        // The cast assumes a MediaModel at every position; the choice of view type depends only on
        // item.type.
        val item = getItem(position) as MediaModel
        return if (item.type == 3) carouselType else 0
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        // The shimmer branch only checks the holder's class and binds nothing into it.
        when (getItemViewType(position)) {
            4 -> {
                holder as ShimmerViewHolder
            }

            0 -> {
                val mediaHolder = holder as MediaHolder
                val item = getItem(position) as MediaModel?
                item?.let { media ->
                    if (!TextUtils.isEmpty(media.title)) {
                        mediaHolder.descriptionView.visibility = View.VISIBLE
                        // The description goes on the line after the title (trimIndent drops the
                        // literal's indent and its outer blank lines), only when it is non-null.
                        // Without a title nothing is shown, even if a description exists.
                        mediaHolder.descriptionView.setText(media.title + if ((media.description != null)) (
                            "\n     \n     " + media.description + "\n     "
                        ).trimIndent() else "")
                    } else {
                        mediaHolder.descriptionView.visibility = View.GONE
                    }
                    // With carousel pages, the pager, indicator and counter are shown. Without
                    // them, the pager and indicator become INVISIBLE, so they still take up their
                    // space, and the counter is hidden through alpha 0.
                    if (!media.carousel.isEmpty()) {
                        mediaHolder.carouselPager.visibility = View.VISIBLE
                        mediaHolder.pageIndicator.visibility = View.VISIBLE

                        ExoPlayerRecyclerView.fadeOutText(mediaHolder.pageCounter)
                        // A new adapter is built on every bind so the pager always shows this
                        // item's carousel list.
                        val carouselAdapter =
                                CarouselAdapter(activity, media.carousel, videoRecyclerView.videoSurfaceView)
                        // Rebinding a position replaces its adapter in the map. An entry stays
                        // when that position is later bound to a post without pages, because the
                        // else branch below does not remove it.
                        carouselAdapters[position] = carouselAdapter
                        mediaHolder.carouselPager.setAdapter(carouselAdapter)
                        carouselAdapter.pageChangeListener = CallbackDispatcher(21, this)
                        mediaHolder.pageIndicator.setViewPager(mediaHolder.carouselPager)
                        // The indicator holds each position's selected page, defaulting to 0; the
                        // counter is 1-based, so saved page 2 of a 5-image carousel reads "3/5".
                        val page = videoRecyclerView.indicator.get(position, 0)
                        mediaHolder.pageCounter.text = (page + 1).toString() + "/" + carouselAdapter.itemCount
                        // Passing false jumps to the saved page without a scroll animation, so a
                        // recycled row opens directly on the page last shown at that position.
                        mediaHolder.carouselPager.setCurrentItem(videoRecyclerView.indicator.get(position, 0), false)
                    } else {
                        mediaHolder.carouselPager.visibility = View.INVISIBLE
                        mediaHolder.pageIndicator.visibility = View.INVISIBLE
                        mediaHolder.pageCounter.alpha = 0f
                    }

                    val displayName = media.user.name
                    mediaHolder.displayNameView.setText(displayName)
                    val createdAt = media.createdAt
                    mediaHolder.createdAtView.setText(createdAt)
                    MyApp.currentUser.id
                    // The follow button is hidden on every bind; its text and colour are still set
                    // below from the follower state.
                    mediaHolder.followView.visibility = View.GONE
                    mediaHolder.followView.setText(if ((media.user.isFollower)) R.string.btn_unfollow else R.string.btn_follow)
                    // A follower's button takes the theme's textColorPrimary, applied only when
                    // that attribute resolves; otherwise the colour from an earlier bind stays. A
                    // non-follower's button is white.
                    if (media.user.isFollower) {
                        val value = TypedValue()
                        if (mediaHolder.followView.getContext().getTheme()
                                .resolveAttribute(android.R.attr.textColorPrimary, value, true)
                        ) {
                            mediaHolder.followView.setTextColor(
                                ContextCompatHelper.getColor(
                                    mediaHolder.followView.getContext(), value.resourceId
                                )
                            )
                        }
                    } else {
                        mediaHolder.followView.setTextColor(ContextCompatHelper.getColor(activity, R.color.white))
                    }
                    val saveId = if ((media.isSaved)) R.drawable.ic_save_filled else R.drawable.ic_save
                    mediaHolder.saveIcon.setImageResource(saveId)
                    val likeId = if ((media.isLiked)) R.drawable.ic_like_filled else R.drawable.ic_dislike
                    mediaHolder.likeIcon.setImageResource(likeId)
                    // The filter is cleared first because a recycled holder may still carry the
                    // colorIcon filter from an unliked bind, which would override the like tint.
                    if ((media.isLiked)) {
                        mediaHolder.likeIcon.clearColorFilter()
                        val background = mediaHolder.likeIcon.getDrawable()
                        val likeColor = ContextCompatHelper.getColor(activity, R.color.like_bottom)
                        DrawableHelper.wrap(background).setTint(likeColor)
                    } else {
                        // An unliked icon is recoloured with the theme's colorIcon using SRC_IN,
                        // which paints every opaque pixel that colour; if the attribute does not
                        // resolve, no filter is set.
                        val value = TypedValue()
                        if (mediaHolder.likeIcon.getContext().getTheme()
                                .resolveAttribute(R.attr.colorIcon, value, true)
                        ) {
                            mediaHolder.likeIcon.setColorFilter(
                                ContextCompatHelper.getColor(
                                    mediaHolder.likeIcon.getContext(), value.resourceId
                                ), PorterDuff.Mode.SRC_IN
                            )
                        }
                    }
                    // At zero comments the link is hidden, but its text is still set below.
                    val visibility = if (media.commentCount > 0) View.VISIBLE else View.GONE
                    mediaHolder.commentCountView.visibility = visibility

                    // Counts are formatted with the default locale's NumberFormat, so 1234 reads
                    // "1,234" in an English locale and may use other digits or separators
                    // elsewhere.
                    mediaHolder.commentCountView.setText(
                        activity.getString(R.string.label_show_comment_count) + " " + NumberFormat.getInstance()
                            .format(media.commentCount.toLong()) + " " + activity.getString(R.string.label_comment)
                    )
                    val coinCount = NumberFormat.getInstance().format(media.likeCount.toLong())
                    val coinJoined = StringJoiner.join(coinCount, " ", activity.getString(R.string.label_coin))
                    mediaHolder.likeCountView.setText(coinJoined)

                    val visitorCount = NumberFormat.getInstance().format(media.visitorCount.toLong())
                    val visitorJoined = StringJoiner.join(visitorCount, " ", activity.getString(R.string.label_visitor))
                    mediaHolder.visitorCountView.setText(visitorJoined)

                    val userName = media.user.name
                    val userNameView = mediaHolder.userNameView
                    userNameView.setText(userName)

                    // The verify icon appears only when verify is exactly "complete"; a resource
                    // id of 0 removes any start drawable left from a previous bind.
                    val drawableId = if ((media.user.verify == "complete")) R.drawable.ic_verify else 0
                    userNameView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
                    // The story ring is UNCLICKED only for an author who has a story not yet
                    // viewed; every other case gets HIDDEN.
                    val status =
                        if (media.user.isStory && !media.user.isViewed) ProductStatus.UNCLICKED else ProductStatus.HIDDEN
                    mediaHolder.storyRing.setStatus(status)
                    userNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0)

                    // The visit call is queued only when the current user's id is 0 and the post
                    // is not yet marked visited. Setting isVisitor right after queuing stops later
                    // binds of the same item from sending it again, whatever the call's outcome.
                    if ((0 == MyApp.currentUser.id && !media.isVisitor)) {
                        ApiClient.getService().addMediaVisitor(media.id).enqueue(
                            MediaUtils(
                                12
                            )
                        )
                        media.isVisitor = true
                    }

                    // Every listener below is created anew on each bind with the current post and
                    // holder, so a recycled holder never acts on the post it showed before.
                    mediaHolder.descriptionView.setOnExpandStateChangeListener(
                        MultiTypeCallback<Any>(15, mediaHolder)
                    )
                    mediaHolder.followView.setOnClickListener(
                        ActionClickListener(
                            media, this
                        )
                    )
                    mediaHolder.tapArea.setOnClickListener(
                        HolderClickListener(mediaHolder, 0)
                    )
                    mediaHolder.userNameView.setOnClickListener(
                        ActionClickListener(
                            this, media, 1
                        )
                    )

                    mediaHolder.storyRing.setOnClickListener(
                        MediaClickListener(
                            media, mediaHolder, this
                        )
                    )

                    mediaHolder.saveIcon.setOnTouchListener(
                        ActionTouchListener(
                            this, media, mediaHolder
                        )
                    )
                    mediaHolder.likeIcon.setOnTouchListener(ThumbnailTouchListener(this, media, mediaHolder, 0))
                    mediaHolder.commentCountView.setOnClickListener(
                        HolderClickListener(
                            mediaHolder,
                            1
                        )
                    )
                    val shareListener = ActionClickListener(
                        this, media, 2
                    )
                    mediaHolder.shareIcon.setOnClickListener(shareListener)
                    val moreClickListener = MediaActionClickListener(9, this)
                    mediaHolder.moreIcon.setOnClickListener(moreClickListener)

                    // The author's avatar goes into the story ring, with a placeholder while it
                    // loads.
                    Glide.with(activity).load(media.user.image)
                        .placeholder(R.drawable.ic_place_holder).into(mediaHolder.storyRing)
                    // The post image is loaded as a Bitmap into ImageLoadTarget rather than
                    // straight into an ImageView, so placing the bitmap is left to that target and
                    // the holder it was given.
                    val requestBuilder = Glide.with(holder.itemView.getContext())
                        .asBitmap().load(media.image)
                    requestBuilder.into(
                        ImageLoadTarget(3, mediaHolder)
                    )
                    mediaHolder.mediaImage.setOnClickListener(
                        MediaClickListener(
                            this, media,
                            mediaHolder
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, type: Int,
    ): BaseViewHolder {
        return when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_collandroid_media, parent, false)
                val holder = MediaHolder(view)
                // The tag is set twice; the holder set second is the one that remains, so code
                // that reads the row's tag gets the MediaHolder.
                view.setTag(view)
                holder.itemRoot = view
                view.setTag(holder)
                val framePreview: ConstraintLayout = view.findViewById(R.id.frame_image_preview)
                holder.mediaContainer = framePreview
                holder.layoutRoot = view.findViewById(R.id.layout_root)
                holder.storyRing = view.findViewById(R.id.story_image_view)
                holder.tapArea = view.findViewById(R.id.tap_area)
                holder.carouselPager = view.findViewById(R.id.pager_carousel)
                holder.pageIndicator = view.findViewById(R.id.carousel_page_indicator)
                holder.mediaImage = view.findViewById(R.id.media_image)
                holder.saveIcon = view.findViewById(R.id.save_icon)
                holder.commentCountView = view.findViewById(R.id.comment_count_view)
                holder.likeIcon = view.findViewById(R.id.like_icon)
                holder.shareIcon = view.findViewById(R.id.share_icon)
                holder.moreIcon = view.findViewById(R.id.more_icon)
                holder.likeCountView = view.findViewById(R.id.like_count_view)
                holder.extraIcon = view.findViewById(R.id.photo_image_view)
                holder.descriptionView = view.findViewById(R.id.description_view)
                holder.userNameView = view.findViewById(R.id.user_name_view)
                holder.followView = view.findViewById(R.id.follow_view)
                holder.pageCounter = view.findViewById(R.id.text_page_counter)
                holder.visitorCountView = view.findViewById(R.id.visitor_count_view)
                holder.createdAtView = view.findViewById(R.id.created_at_view)
                holder.displayNameView = view.findViewById(R.id.display_name_view)
                holder.progressFrame = view.findViewById(R.id.progress_frame)
                val videoView: ImageView = view.findViewById(R.id.video_view)
                // The progress frame starts INVISIBLE on every newly created row.
                holder.progressFrame.setVisibility(View.INVISIBLE)
                holder.storyRing.setStrokeWidth(0.05f)
                holder.storyRing.setStrokeIncrease(0.046f)
                val audioControl: ImageView = view.findViewById(R.id.audio_control)
                holder
            }

            else -> {
                // Every type other than 0, carouselType included, gets a shimmer holder.
                val inflater = LayoutInflater.from(parent.context)
                ShimmerViewHolder(
                    inflater, parent
                )
            }
        }
    }

    companion object {
        /**
         * A single ItemDiffCallback instance is shared by all instances of this adapter;
         * PagingDataAdapter uses it to decide which items changed when new data arrives.
         */
        val DIFF_CALLBACK = ItemDiffCallback(1)
    }
}
