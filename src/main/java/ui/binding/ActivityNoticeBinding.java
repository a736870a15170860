/*
 * Pairs the notice screen's ConstraintLayout root with one nested DualListBinding, both given to
 * the public constructor as they are, with no checks.
 */
package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the notice screen: one list.
 */
public final class ActivityNoticeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A nested binding rather than a view; its own fields give the list's views, and getRoot here
     * returns only the outer layout.
     */
    public final DualListBinding listLayout;

    public ActivityNoticeBinding(ConstraintLayout rootView, DualListBinding listLayout) {
        this.rootView = rootView;
        this.listLayout = listLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
