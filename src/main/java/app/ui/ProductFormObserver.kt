/*
 * Observes values for the create-product screen, with kind choosing the handler: 0 handles the
 * save result, 1 a category-selection bundle, 2 the category-list load, and any other value the
 * load of an existing product. The result handlers treat Success and Error specially and treat any
 * other state as still loading. Every handler writes directly into the fragment's binding and
 * fields, so each one expects the fragment's view to be present when it runs.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.callbacks.ApiResult
import app.callbacks.Error
import app.callbacks.Success
import app.misc.FragmentResults
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.NavHostFragment
import app.widget.MessageBar
import com.google.android.material.chip.Chip
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CreateProductFragment
import ir.soldevia.hami.model.ProductAction
import ir.soldevia.hami.model.SelectionContainer
import ui.binding.CreateProductBinding

class ProductFormObserver(val fragment: CreateProductFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as ApiResult<*>?
                when (result) {
                    is Success -> {
                        fragment.progressDialog.dismiss()
                        (result.data as ProductAction?)?.run {
                            data?.let { data->
                                FragmentResults.set(fragment, bundleOf(Pair("product", data), Pair("updated", fragment.updated)), "result")
                                fragment.selectedItem?.run {
                                    // Charges the selected item's extra cost against the user's
                                    // local credit, and no extra means no charge; for example, a
                                    // credit of 100 and a cost of 30 leave 70.
                                    fragment.user.credit -= this.extra?.cost ?: 0
                                }
                                NavHostFragment.findNavController(fragment).popBackStack()
                            }
                        }
                    }
                    is Error -> {
                        fragment.progressDialog.dismiss()
                        result.message?.let { error ->
                            if (error.isNotEmpty()) {
                                MessageBar.make(fragment.requireView(), error, 0).show()
                            }
                        }
                    }
                    else -> {
                        fragment.progressDialog.show()
                    }
                }
            }
            1 -> {
                val b = value as Bundle?
                var ids: List<String>? = b!!.getStringArrayList("selected")
                if (ids == null)
                    ids = emptyList()
                val ids2 = ids.toList()
                var values = b.getString("values").toString()
                 (fragment.getBinding() as CreateProductBinding).categoryText.let {
                     it.text = values
                     // The tag joins the IDs with the default comma-and-space separator, so [3, 7]
                     // becomes "3, 7"; the text shows the values string as received.
                     it.tag = ids2.joinToString()
                 }
            }
            2 -> {
                // The save button is disabled while categories load and re-enabled only on
                // success; an error hides the spinner but leaves the button as it was.
                val result = value as ApiResult<*>?
                when (result) {
                    is Success -> {
                        (fragment.getBinding() as CreateProductBinding).categoryProgress.visibility = View.GONE
                        (fragment.getBinding() as CreateProductBinding).saveButton.isEnabled = true
                        (result.data as SelectionContainer?)?.data?.let { data->
                            for (item in data) {
                                val v = (fragment.getBinding() as CreateProductBinding).chipGroup
                                // Each item gets its own chip, inflated without a parent and added
                                // to the group; the chip ID comes from the item ID so the group
                                // can check it by ID later.
                                val inflate = fragment.getLayoutInflater().inflate(R.layout.item_category_chip, null, false)
                                    ?: throw NullPointerException("rootView")
                                val chip = inflate as Chip
                                chip.id = item.id.toInt()
                                chip.text = item.name
                                chip.isCloseIconVisible = false
                                chip.isCheckedIconVisible = true
                                chip.typeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.iran_sans_mobile)
                                v.addView(chip)
                                // Check changes are reported to SelectionCheckListener together
                                // with the item.
                                chip.setOnCheckedChangeListener(SelectionCheckListener(fragment, item))
                                chip.isCheckable = true
                            }
                             (fragment.getBinding() as CreateProductBinding).badgeView.let {
                                 // The badge depends on the separately observed product result,
                                 // and it is hidden when no product is loaded or the badge is
                                 // empty.
                                 val productResult = fragment.viewModel.productResult.value as ApiResult<*>?
                                 val badge = (productResult?.data as ProductAction?)?.data?.badge
                                 it.visibility = if (badge.isNullOrEmpty()) View.GONE else View.VISIBLE
                             }
                            // Only the first category that the fragment reports as selected is
                            // checked.
                            data.find {
                                fragment.isSelectedCategory(it.name)
                            }?.let {
                                (fragment.getBinding() as CreateProductBinding).chipGroup.check(it.id.toInt())
                            }
                            (fragment.getBinding() as CreateProductBinding).categoryLayout.setExpanded(true)
                        }
                    }
                    is Error -> {
                        (fragment.getBinding() as CreateProductBinding).categoryProgress.visibility = View.GONE
                    }
                    else -> {
                        (fragment.getBinding() as CreateProductBinding).categoryProgress.visibility = View.VISIBLE
                        (fragment.getBinding() as CreateProductBinding).saveButton.isEnabled = false
                    }
                }
            }
            else -> {
                // Fills the form from an existing product; the scroll view stays hidden until this
                // load succeeds.
                val result = value as ApiResult<*>?
                when (result) {
                    is Success -> {
                        fragment.hideLoading()
                        (result.data as ProductAction?)?.run {
                            data?.let {product->
                                (fragment.getBinding() as CreateProductBinding).scrollView.let {
                                    it.visibility = View.VISIBLE
                                    (fragment.getBinding() as CreateProductBinding).categoryText.text = product.category
                                    (fragment.getBinding() as CreateProductBinding).categoryText.tag = product.categoryId
                                    // A price of 0 leaves the price field empty rather than
                                    // showing 0.
                                    if (product.price != 0) {
                                        (fragment.getBinding() as CreateProductBinding).priceInput.setText(product.price.toString())
                                    }
                                    (fragment.getBinding() as CreateProductBinding).titleInput.setText(product.title)
                                    (fragment.getBinding() as CreateProductBinding).descriptionInput.setText(product.description)
                                    fragment.showThumbnail(product.thumbnail)
                                    // The thumbnail and the form refresh run after the fields are
                                    // filled.
                                    fragment.refreshForm()
                                }
                            }
                        }
                    }
                    is Error -> {
                        // An error keeps the loading indicator showing and the form stays hidden.
                        fragment.showLoading(true)
                    }
                    else -> {
                        (fragment.getBinding() as CreateProductBinding).scrollView.visibility = View.INVISIBLE
                        fragment.showLoading(true)
                    }
                }
            }
        }
    }
}
