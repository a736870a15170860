package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.ShopFragmentObserver
import ir.soldevia.hami.R
import recycler.BaseViewHolder

/**
 * Cell of the category list: icon, name and the "details" link that opens the category's cards.
 * [listener] is the shop screen's observer, whose fragment hosts the details dialog.
 */
class CategoryItemHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val listener: ShopFragmentObserver,
) : BaseViewHolder(inflater.inflate(R.layout.item_category, parent, false)) {
    val iconImage: ImageView = itemView.findViewById(R.id.category_icon)
    val titleText: TextView = itemView.findViewById(R.id.category_title)
    val descriptionText: TextView = itemView.findViewById(R.id.category_description)

    init {
        // A tapped (enabled) row hands its category to the listener.
        itemView.setOnClickListener {
            // The adapter is looked up at tap time; a holder bound to another adapter, or to none,
            // ignores the tap.
            val adapter = bindingAdapter as? CategoryAdapter ?: return@setOnClickListener
            // A tap during removal gives NO_POSITION (-1) or an index past the end; getOrNull then
            // yields null and the listener is not called.
            adapter.categories.getOrNull(bindingAdapterPosition)?.let { listener(it) }
        }
    }
}
