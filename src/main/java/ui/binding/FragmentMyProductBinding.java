/*
 * Groups the root frame of the my-products screen with its add button and an included list part,
 * all handed in already found by the caller.
 */
package ui.binding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of the my-products list: the list and the add button.
 */
public final class FragmentMyProductBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FloatingActionButton btnAdd;
    public final DualListBinding list;

    /**
     * The list field is itself a DualListBinding, so the list's own views are reached through it.
     */
    public FragmentMyProductBinding(FrameLayout rootView, FloatingActionButton btnAdd, DualListBinding list) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.list = list;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
