/*
 * Bundles the category sheet's root layout with the binding of its nested list, so callers reach
 * the list's views through items. The constructor stores both references unchanged, and getRoot
 * returns the root.
 */
package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the category sheet: the category list under a toolbar.
 */
public final class FragmentCategoryBottomSheetBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final DualListBinding items;

    public FragmentCategoryBottomSheetBinding(ConstraintLayout rootView, DualListBinding items) {
        this.rootView = rootView;
        this.items = items;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
