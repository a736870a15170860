/*
 * The rows come from a list fixed at construction. Each bind sets the card's name and has Glide
 * load its image, cropped to fill the view.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.CategoryModel

/** The cards of a category's details dialog: one card (image and name) per sub-category of [item]. */
class CategoryDialogAdapter(val item: CategoryModel) : RecyclerView.Adapter<CategoryDialogAdapter.CardHolder>() {

    /**
     * A category with null children gives an empty list, so the dialog shows no rows instead of
     * failing.
     */
    private val cards: List<CategoryModel> = item.children ?: emptyList()

    class CardHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_category_card, parent, false)
    ) {
        val image: ImageView = itemView.findViewById(R.id.card_image)
        val name: TextView = itemView.findViewById(R.id.card_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder = CardHolder(parent)

    override fun getItemCount(): Int = cards.size

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards[position]
        holder.name.text = card.name
        // Passing the row's context to Glide.with ties the load to that context's lifecycle.
        Glide.with(holder.itemView.context).load(card.image).centerCrop().into(holder.image)
    }
}
