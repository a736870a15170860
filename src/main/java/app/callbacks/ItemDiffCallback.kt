/*
 * Tells DiffUtil whether two list items are the same entry and whether their contents changed,
 * with viewType fixing the model class both items are cast to. Media are matched by id and content
 * items by key, so an edited media keeps its row and is only rebound. Inquiries, products and
 * stories use equals for both checks, so any change to one counts as a removed item plus a new
 * one.
 */
package app.callbacks

import androidx.recyclerview.widget.DiffUtil
import app.content.ContentItem
import ir.soldevia.hami.model.Inquiry
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.Product
import ir.soldevia.hami.model.StoryModel

class ItemDiffCallback(val viewType: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> (oldItem as Inquiry) == (newItem as Inquiry)
            1 -> (oldItem as MediaModel) == (newItem as MediaModel)
            2 -> (oldItem as MediaModel) == (newItem as MediaModel)
            3 -> (oldItem as Product) == (newItem as Product)
            4 -> (oldItem as StoryModel) == (newItem as StoryModel)
            else -> (oldItem as ContentItem) == (newItem as ContentItem)
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> (oldItem as Inquiry) == (newItem as Inquiry)
            1 -> (oldItem as MediaModel).id == (newItem as MediaModel).id
            2 -> (oldItem as MediaModel).id == (newItem as MediaModel).id
            3 -> (oldItem as Product) == (newItem as Product)
            4 -> (oldItem as StoryModel) == (newItem as StoryModel)
            else -> (oldItem as ContentItem).key == (newItem as ContentItem).key
        }
    }
}
