/*
 * Pairs the product list screen's FrameLayout root with a DualListBinding for its list; both are
 * stored by the constructor, and the frame is what getRoot returns.
 */
package ui.binding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the product list: one list.
 */
public final class FragmentProductBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final DualListBinding list;

    public FragmentProductBinding(FrameLayout rootView, DualListBinding list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
