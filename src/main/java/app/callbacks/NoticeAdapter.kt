/*
 * Shows notices in expandable rows, where only the row at selectedPosition is expanded, and
 * appends further pages of notices through addItems. A null item list counts as empty.
 */
package app.callbacks

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.NoticeModel

class NoticeAdapter(val context: Context, items: ArrayList<NoticeModel>?, val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<NoticeModel>? = items
    /**
     * -1 means that no row is expanded.
     */
    var selectedPosition: Int = -1
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = layoutInflater.inflate(R.layout.recycler_item_notice, parent, false)
        // The holder gets the adapter so that binding can read its items and selectedPosition.
        return CategoryViewHolder(this, itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       val categoryHolder = holder as CategoryViewHolder
        categoryHolder.apply {
            val adapterPosition = bindingAdapterPosition
            // Each bound row is expanded only when it is the selected one, and the selected one is
            // reopened if its holder is on screen.
            expandableLayout.setExpanded(adapterPosition == adapter.selectedPosition)
            if(adapter.selectedPosition != -1){
                (adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition) as CategoryViewHolder?)
                    ?.expandableLayout?.setExpanded(true)
            }
            // items cannot be null here, because a null list gives a count of 0 and then nothing
            // is bound.
            val model = adapter.items!![adapterPosition]
            titleText.text = model.title
            descriptionText.text = model.createdAt
            countText.text = model.content
            // Makes links in the content text tappable.
            countText.movementMethod = LinkMovementMethod.getInstance()
            // The placeholder shows while the image loads, and the error drawable shows if it
            // fails.
            Glide.with(adapter.context).load(model.image).placeholder(R.drawable._ic_placeholder_).error(R.drawable._ic_error_).into(iconImage)
        }
    }

    /** Appends the notices of [model] (its data list) after the ones shown. */
    fun addItems(model: NoticeModel) {
        // With 5 notices shown and a page of 3, rows 5 to 7 are announced as inserted.
        val start = itemCount
        // A new list is built here, so the old one is not modified.
        items = (items ?: emptyList()) + model.list
        notifyItemRangeInserted(start, model.list.size)
    }
}
