/*
 * Inflates the product shimmer layout without attaching it to the parent. Beyond the base holder's
 * item view, it exposes no view fields.
 */
package holders

import recycler.BaseViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.facebook.shimmer.ShimmerFrameLayout

import ir.soldevia.hami.R

class ShimmerViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(inflater.inflate(R.layout.item_shimmer_product, parent, false)) {

  init {
    val shimmerLayout : ShimmerFrameLayout = itemView.findViewById(R.id.shimmer)
  }
}
