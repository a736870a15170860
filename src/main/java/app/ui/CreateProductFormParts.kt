package app.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import app.event.Resource
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CreateProductFragment
import ir.soldevia.hami.model.ProductAction
import ir.soldevia.hami.model.SelectionItem
import ir.soldevia.hami.model.User
import net.cachapa.expandablelayout.ExpandableLayout
import ui.binding.FragmentCreateProductBinding
import viewmodel.ProductViewModel

// The product form's views and members that its observers (ProductFormObserver) read, under the
// names their code uses.

/** The chosen category's name; its tag holds the chosen ids. */
val FragmentCreateProductBinding.categoryText: TextView
    get() = category

/** The progress shown while the category list loads. */
val FragmentCreateProductBinding.categoryProgress: ProgressBar
    get() = root.findViewById<ProgressBar>(R.id.category_progress)

/** The form's submit button. */
val FragmentCreateProductBinding.saveButton: MaterialButton
    get() = submitBtn

/** The chips of the categories to choose from. */
val FragmentCreateProductBinding.chipGroup: ChipGroup
    get() = root.findViewById<ChipGroup>(R.id.category_chips)

/** The expandable part holding the category chips. */
val FragmentCreateProductBinding.categoryLayout: ExpandableLayout
    get() = root.findViewById<ExpandableLayout>(R.id.category_layout)

/** The badge part of the form. */
val FragmentCreateProductBinding.badgeView: View
    get() = badgeLayout

/** The form's scrolling content. */
val FragmentCreateProductBinding.scrollView: NestedScrollView
    get() = root

/** The form's binding. */
fun CreateProductFragment.getBinding(): FragmentCreateProductBinding = binding

/** The signed-in user, whose credit pays for the chosen category. */
val CreateProductFragment.user: User
    get() = myUser

/** The form's view model. */
val CreateProductFragment.viewModel: ProductViewModel
    get() = productViewModel

/** The product loaded for editing: Loading, then Success with a ProductAction, or Error. */
val ProductViewModel.productResult: MutableLiveData<Resource>
    get() = productState

/** Whether the product being edited belongs to the category [name]. */
fun CreateProductFragment.isSelectedCategory(name: String): Boolean =
    (productViewModel.productState.value?.payload as ProductAction?)?.data?.category == name

/** Ends the form's loading state. */
fun CreateProductFragment.hideLoading() {
    // This has the same effect as showLoading(false).
    setLoading(false)
}

/** Shows (true) or ends (false) the form's loading state. */
fun CreateProductFragment.showLoading(show: Boolean) {
    setLoading(show)
}

/**
 * A category chip's check listener: checking it makes [item] the product's category (its name
 * shown, its id in the tag that submit sends); unchecking the chosen one clears the choice.
 */
class SelectionCheckListener(
    private val fragment: CreateProductFragment,
    private val item: SelectionItem,
) : CompoundButton.OnCheckedChangeListener {
    /**
     * With a single-selection chip group, checking a new chip also delivers an uncheck for the old
     * one. That uncheck only clears the choice while this chip's item is still the chosen one.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val categoryText = fragment.getBinding().categoryText
        if (isChecked) {
            fragment.selectedItem = item
            // The id goes in the tag, which submit reads, and the name goes in the visible text.
            // Both are set on every check, so they always describe the same item.
            categoryText.tag = item.id
            categoryText.text = item.name
        } else if (fragment.selectedItem == item) {
            // The chosen item, the tag and the text are cleared together. This way the form never
            // shows a name whose id would not be sent.
            fragment.selectedItem = null
            categoryText.tag = null
            categoryText.text = null
        }
    }
}
