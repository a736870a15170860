/*
 * Groups a ConstraintLayout root, a SwipeRefreshLayout and a nested DualListBinding, so callers
 * reach the list through listBinding and the refresh widget through refreshLayout. getRoot returns
 * the ConstraintLayout, not the refresh layout.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final DualListBinding listBinding;
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListBinding(ConstraintLayout rootLayout, DualListBinding listBinding, SwipeRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.listBinding = listBinding;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
