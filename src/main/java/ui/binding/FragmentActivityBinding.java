package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the activity list: the list in a refresh layout.
 */
public final class FragmentActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final DualListBinding list;
    public final SwipeRefreshLayout srl;

    public FragmentActivityBinding(ConstraintLayout rootView, DualListBinding list, SwipeRefreshLayout srl) {
        this.rootView = rootView;
        this.list = list;
        this.srl = srl;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
