/*
 * Pages through a post's carousel images, one FrameImageHolder per item, and can move one shared
 * player view into a page. Binding loads the item's image with Glide and gives the page a click
 * listener that carries the item. attachHolder records a holder, and attachPlayerView later uses
 * that holder's frame as the target: it takes the player out of whatever parent it has, adds it to
 * the frame and fades it in. attachHolder must therefore run before attachPlayerView or
 * onPlayerReady.
 */
package app.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import app.ixbevio.callbacks.ActionRunnable
import app.ixbevio.callbacks.CallbackDispatcher
import app.ui.reactions.DispatchClickListener
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.CarouselModel
import recycler.BaseAdapter
import recycler.BaseViewHolder

class CarouselAdapter(
    val context: FragmentActivity,
    val carouselItems: List<CarouselModel?>?,
    val playerView: PlayerView?,
) : BaseAdapter() {

    /**
     * Set only by attachHolder; attachPlayerView dereferences it with !!, so it must be non-null
     * by the time the player is attached.
     */
    var boundHolder: BaseViewHolder? = null
    var pageChangeListener: CallbackDispatcher? = null
    var useCrossFade: Boolean = true

    override fun getItemCount(): Int {
        return carouselItems?.size ?: 0
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder, position: Int,
    ) {
        val frameHolder = holder as FrameImageHolder?
        val item = carouselItems!![position]

        val requestBuilder =
            Glide.with(context).load(item?.image)
        (if (useCrossFade) requestBuilder.centerCrop() else requestBuilder).into(frameHolder!!.imageView)

        frameHolder.itemView.setOnClickListener(
            DispatchClickListener(
                2, this, item,
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): BaseViewHolder {
        val layoutInflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(R.layout.item_collandroid_frame, parent, false)
        val frameHolder = FrameImageHolder(view)
        frameHolder.frameView = view.findViewById(R.id.image_frame)
        frameHolder.imageView = view.findViewById(R.id.frame_image)
        return frameHolder
    }

    override fun attachHolder(holder: BaseViewHolder) {
        boundHolder = holder
    }

    override fun showImage(holder: BaseViewHolder) {
        val frameHolder = holder as FrameImageHolder
        frameHolder.imageView.setVisibility(View.VISIBLE)
    }

    fun attachPlayerView() {
        val frameHolder = boundHolder as FrameImageHolder?
        val player: View = playerView!!
        // A View can have only one parent, so the player is removed from its current frame before
        // being added to this one; the cast assumes that parent is a FrameLayout.
        if (player.getParent() != null) {
            (player.getParent() as FrameLayout).removeView(
                player
            )
        }
        frameHolder!!.frameView.addView(player)
        // Alpha is animated to 1, and once the fade ends ActionRunnable runs with this same
        // holder.
        player.animate().alpha(1f)
            .withEndAction(ActionRunnable(7, frameHolder))
    }

    /**
     * The viewer's name for [useCrossFade] (ViewMediaActivity sets it false: its pages show the
     * whole image, not a centre crop).
     */
    var autoPlay: Boolean
        get() = useCrossFade
        set(value) {
            useCrossFade = value
        }

    /** The shared player has a frame ready (ViewMediaActivity, state READY): move it into the page. */
    fun onPlayerReady() = attachPlayerView()
}
