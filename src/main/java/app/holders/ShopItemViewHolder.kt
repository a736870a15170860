package app.holders

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import ir.soldevia.hami.R
import recycler.BaseViewHolder

/**
 * Row of a shop selection list: the shop's name (with a badge when verified) and its rating.
 */
class ShopItemViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Looked up once per holder; the layout must have shopName and shopRating, or construction
     * throws.
     */
    val nameView: TextView = view.findViewById(R.id.shopName)
    val ratingBar: RatingBar = view.findViewById(R.id.shopRating)
}
