package holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import ir.soldevia.hami.view.ExpandableTextView
import ir.soldevia.hami.view.InsLoadingView
import me.relex.circleindicator.CircleIndicator3
import app.misc.MediaViewHolder
import ir.soldevia.hami.R

/**
 * Row of the media feed: one post with its author, image or carousel, counters and actions. The
 * adapter looks the views up once when it creates the row and assigns them here.
 */
class MediaHolder(view: View) : MediaViewHolder(
    view,
    // A tap on the row's tap area opens the media; a tap on the comment count opens the comments.
    view.findViewById(R.id.media_image),
    view.findViewById(R.id.share_icon),
    view.findViewById(R.id.layout_root),
) {
    /**
     * lateinit: a view read before the adapter assigns it throws
     * UninitializedPropertyAccessException, so every field is set before the row is bound.
     */
    lateinit var itemRoot: View
    lateinit var layoutRoot: View
    /** The media frame (picture, carousel, video badge), where the player's surface goes. */
    lateinit var mediaContainer: ConstraintLayout
    /** The author's avatar, ringed while the author has a story not yet seen. */
    lateinit var storyRing: InsLoadingView
    lateinit var tapArea: View
    lateinit var carouselPager: ViewPager2
    lateinit var pageIndicator: CircleIndicator3
    /**
     * MediaViewHolder got its own references from findViewById in the constructor; assigning these
     * fields does not change those.
     */
    lateinit var mediaImage: ImageView
    lateinit var saveIcon: ImageView
    lateinit var commentCountView: TextView
    lateinit var likeIcon: ImageView
    lateinit var shareIcon: ImageView
    lateinit var moreIcon: ImageView
    lateinit var likeCountView: TextView
    lateinit var extraIcon: ImageView
    lateinit var descriptionView: ExpandableTextView
    lateinit var userNameView: TextView
    lateinit var followView: TextView
    lateinit var pageCounter: TextView
    lateinit var visitorCountView: TextView
    lateinit var createdAtView: TextView
    lateinit var displayNameView: TextView
    lateinit var progressFrame: View
}
