package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.reactions.DispatchClickListener
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SlideModel

/**
 * Pages of the shop screen's slide pager: one image per slide. A tap registers the slide click and
 * opens the slide's link (DispatchClickListener kind 12).
 *
 * [mode] 0 is the shop slider (the only one in use); the pages fill the pager.
 */
class SlideAdapter(private val mode: Int, private val slides: List<SlideModel>) :
    RecyclerView.Adapter<SlideAdapter.Holder>() {

    class Holder(val imageView: ShapeableImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount(): Int = slides.size

    /**
     * Every page has view type mode, so all pages of one adapter share one pool of holders.
     */
    override fun getItemViewType(position: Int): Int = mode

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The layout's root must be a ShapeableImageView, or this cast throws.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_slide_page, parent, false) as ShapeableImageView
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val slide = slides[position]
        val context = holder.imageView.context
        Glide.with(context)
            .load(slide.image)
            .centerCrop()
            .placeholder(R.drawable.ic_image_placeholder)
            .error(R.drawable.ic_image_broken)
            .into(holder.imageView)
        // Each bind makes a new listener carrying this position's slide, so a recycled page opens
        // its current slide.
        holder.imageView.setOnClickListener(DispatchClickListener(12, slide, context))
    }
}
