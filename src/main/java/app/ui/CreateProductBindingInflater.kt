/*
 * Inflates the create-product layout into an ActivityCreateProductBinding, and checks that every
 * required view exists before any reference is handed out. Control runs in one pass: inflate,
 * optionally attach to the parent, then a nested chain of lookups in which each runs only if all
 * earlier ones succeeded, so the binding constructor is reached only when the whole chain found
 * its views. The mutable id is the one piece of state shared across the steps; it is reassigned
 * just before each lookup, so when the chain breaks it still holds the id that failed. The object
 * has no fields, so one instance serves every call.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import ir.soldevia.hami.R
import net.cachapa.expandablelayout.ExpandableLayout
import ui.binding.ActivityCreateProductBinding

/**
 * Being a function type, the object can be passed anywhere a (LayoutInflater, ViewGroup?, Boolean)
 * -> ActivityCreateProductBinding factory is expected and called like a lambda, for example
 * CreateProductBindingInflater(layoutInflater, container, false).
 */
object CreateProductBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ActivityCreateProductBinding {

    /**
     * Returns a fully populated binding or throws; it never returns null. Besides the missing-view
     * NullPointerException at the end, it throws a NullPointerException when attachToParent is
     * true but parent is null, and a ClassCastException if the layout root is not a
     * CoordinatorLayout.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityCreateProductBinding {
        // Inflating with attachToParent false still lets the inflater use parent to build the
        // root's layout params, while attaching is left to the explicit addView below so the root
        // is added at most once.
        val root = inflater.inflate(R.layout.activity_create_product, parent, false)

        if (attachToParent) {
            // Attaching happens before any lookup, so if a required view turns out to be missing,
            // the exception is thrown with root already added to parent.
            parent!!.addView(root)
        }

        // Id of the view being looked up, reported if it is missing
        var id = R.id.bottom_app_bar
        // The bottom app bar is required but only tested for presence; the found view is not kept
        // and is not passed to the binding.
        if (ViewBindings.findChildViewById<BottomAppBar>(root, id) != null) {
            id = R.id.button_add_category
            // Worked case: if button_add_category is absent, id already holds
            // R.id.button_add_category, this branch is skipped, every enclosing if falls through,
            // and the throw at the end names that id.
            val buttonAddCategory = ViewBindings.findChildViewById<MaterialButton>(root, id)
            if (buttonAddCategory != null) {
                id = R.id.button_manage_categories
                val buttonManageCategories = ViewBindings.findChildViewById<MaterialButton>(root, id)
                if (buttonManageCategories != null) {
                    id = R.id.card_category_selection
                    val cardCategorySelection = ViewBindings.findChildViewById<MaterialCardView>(root, id)
                    if (cardCategorySelection != null) {
                        id = R.id.chip_group_categories
                        val chipGroupCategories = ViewBindings.findChildViewById<ChipGroup>(root, id)
                        if (chipGroupCategories != null) {
                            // The root is cast here, after five successful lookups, rather than at
                            // the start; a layout whose root is not a CoordinatorLayout therefore
                            // fails with ClassCastException only when those five views exist, and
                            // otherwise the missing-view error comes first.
                            val coordinatorLayout = root as CoordinatorLayout
                            id = R.id.divider
                            // divider, editor_button and material_textview2 are fetched as plain
                            // View, so no widget type is asserted for them here.
                            val divider = ViewBindings.findChildViewById<View>(root, id)
                            if (divider != null) {
                                id = R.id.editor_button
                                val editorButton = ViewBindings.findChildViewById<View>(root, id)
                                if (editorButton != null) {
                                    id = R.id.material_textview2
                                    val materialTextview2 = ViewBindings.findChildViewById<View>(root, id)
                                    if (materialTextview2 != null) {
                                        id = R.id.sale_children_text
                                        // sale_children_text is looked up as a TextView, unlike
                                        // the sale_* inputs that follow, which are
                                        // TextInputEditText fields.
                                        val saleChildrenText = ViewBindings.findChildViewById<TextView>(root, id)
                                        if (saleChildrenText != null) {
                                            id = R.id.sale_description_text
                                            val saleDescriptionText = ViewBindings.findChildViewById<TextInputEditText>(root, id)
                                            if (saleDescriptionText != null) {
                                                id = R.id.sale_price_text
                                                val salePriceText = ViewBindings.findChildViewById<TextInputEditText>(root, id)
                                                if (salePriceText != null) {
                                                    id = R.id.sale_title_text
                                                    val saleTitleText = ViewBindings.findChildViewById<TextInputEditText>(root, id)
                                                    if (saleTitleText != null) {
                                                        id = R.id.selection_layout
                                                        val selectionLayout = ViewBindings.findChildViewById<ExpandableLayout>(root, id)
                                                        if (selectionLayout != null) {
                                                            id = R.id.show_selection
                                                            val showSelection = ViewBindings.findChildViewById<ImageView>(root, id)
                                                            if (showSelection != null) {
                                                                id = R.id.sub_category_description_container
                                                                // The three sub-category TextInputLayout containers
                                                                // must be present, but only their existence matters;
                                                                // none of them is passed to the binding.
                                                                if (ViewBindings.findChildViewById<TextInputLayout>(root, id) != null) {
                                                                    id = R.id.sub_category_price_container
                                                                    if (ViewBindings.findChildViewById<TextInputLayout>(root, id) != null) {
                                                                        id = R.id.sub_category_title_container
                                                                        if (ViewBindings.findChildViewById<TextInputLayout>(root, id) != null) {
                                                                            id = R.id.submission_layout
                                                                            // submission_layout is likewise a presence-only
                                                                            // check, while submit_progress, fetched next with
                                                                            // the same LinearLayout type, is kept.
                                                                            if (ViewBindings.findChildViewById<LinearLayout>(root, id) != null) {
                                                                                id = R.id.submit_progress
                                                                                val submitProgress = ViewBindings.findChildViewById<LinearLayout>(root, id)
                                                                                if (submitProgress != null) {
                                                                                    id = R.id.third_progress_indicator
                                                                                    val thirdProgressIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(root, id)
                                                                                    if (thirdProgressIndicator != null) {
                                                                                        id = R.id.scroll_view
                                                                                        // scroll_view is looked up after the progress views,
                                                                                        // and the constructor below takes it in that same
                                                                                        // position, between thirdProgressIndicator and
                                                                                        // toolbarText.
                                                                                        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(root, id)
                                                                                        if (scrollView != null) {
                                                                                            id = R.id.toolbar_button_save
                                                                                            // toolbar_button_save must exist but is not kept;
                                                                                            // toolbar_text and tv_category, fetched next, are.
                                                                                            if (ViewBindings.findChildViewById<MaterialTextView>(root, id) != null) {
                                                                                                id = R.id.toolbar_text
                                                                                                val toolbarText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                                                                                                if (toolbarText != null) {
                                                                                                    id = R.id.tv_category
                                                                                                    val tvCategory = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                                                                                                    if (tvCategory != null) {
                                                                                                        id = R.id.tv_remaining_slots
                                                                                                        // tv_remaining_slots is the last presence-only
                                                                                                        // check; once it is found, the binding can be built.
                                                                                                        if (ViewBindings.findChildViewById<MaterialTextView>(root, id) != null) {
                                                                                                            // Arguments are positional and several share a type
                                                                                                            // (two MaterialButtons, three TextInputEditTexts,
                                                                                                            // two MaterialTextViews, three Views), so reordering
                                                                                                            // them would still compile but bind the wrong views;
                                                                                                            // the nineteen values must stay in the constructor's
                                                                                                            // order.
                                                                                                            return ActivityCreateProductBinding(
                                                                                                                coordinatorLayout,
                                                                                                                buttonAddCategory,
                                                                                                                buttonManageCategories,
                                                                                                                cardCategorySelection,
                                                                                                                chipGroupCategories,
                                                                                                                divider,
                                                                                                                editorButton,
                                                                                                                materialTextview2,
                                                                                                                saleChildrenText,
                                                                                                                saleDescriptionText,
                                                                                                                salePriceText,
                                                                                                                saleTitleText,
                                                                                                                selectionLayout,
                                                                                                                showSelection,
                                                                                                                submitProgress,
                                                                                                                thirdProgressIndicator,
                                                                                                                scrollView,
                                                                                                                toolbarText,
                                                                                                                tvCategory
                                                                                                            )
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here. Because the chain stops at the first miss, only one
        // missing view is reported even if several are absent; getResourceName turns the id into
        // its package:type/entry name so the message is readable.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
