/*
 * Lists Product rows over MediaAdapter's paged diffing; each ProductViewHolder receives the
 * selectable flag and click callback at creation and is filled from the current product on bind.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import recycler.BaseViewHolder
import app.chat.flow2.MediaAdapter
import holders.ProductViewHolder
import ir.soldevia.hami.R
import ir.soldevia.hami.model.Product

class ProductListAdapter(
    val selectable: Boolean,
    val onItemClick: (String, Product) -> Unit
) : MediaAdapter(ItemDiffCallback(3)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product, parent, false)
        return ProductViewHolder(view, selectable, onItemClick)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A row whose product is not loaded yet (null) skips bind and keeps whatever the holder
        // last showed.
        val product = getItem(position) as Product? ?: return
        (holder as ProductViewHolder).bind(product)
    }
}
