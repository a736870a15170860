/*
 * Shows category entries in a RecyclerView, one CategoryItemHolder per row, each given the
 * adapter's listener. Binding fills a row's icon, title and enabled state from the entry at that
 * position. Tapping the row's description opens a CardsDialog for that entry through the
 * listener's fragment.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.ShopFragmentObserver
import com.bumptech.glide.Glide
import ir.soldevia.hami.model.CategoryModel
import androidx.recyclerview.widget.RecyclerView

class CategoryAdapter(val listener: ShopFragmentObserver) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object { private val holders = ArrayList<CategoryItemHolder>() }
    val categories = ArrayList<CategoryModel>()
    override fun getItemCount(): Int { return categories.size }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder { return CategoryItemHolder(LayoutInflater.from(parent.context), parent, listener) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only CategoryItemHolder instances.
        val categoryHolder = holder as CategoryItemHolder
        val context = holder.itemView.context
        val item = categories[position]
        // Disabled entries are still bound and shown, but their row view is disabled.
        holder.itemView.isEnabled = !item.isDisabled
        Glide.with(context).load(item.image).centerCrop().into(categoryHolder.iconImage)
        categoryHolder.titleText.text = item.name

        // The dialog goes on the listener fragment's child fragment manager, tagged with the
        // dialog's simple class name.
        categoryHolder.descriptionText.onClick { CardsDialog(CategoryDialogAdapter(item)).show(categoryHolder.listener.fragment.childFragmentManager, CardsDialog::class.java.simpleName) }
    }

    /**
     * The home screen's form, CategoryAdapter { category -> ... }: a tapped row hands its category
     * to [onCategory]; the details dialog opens over the shop screen that shows the grid.
     */
    constructor(onCategory: (CategoryModel) -> Unit) : this(ShopFragmentObserver(onCategory))
}
