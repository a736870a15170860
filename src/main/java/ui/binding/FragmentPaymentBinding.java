/*
 * Pairs the payment history screen's FrameLayout root with a DualListBinding that holds its list
 * views; the constructor stores both and getRoot returns the frame.
 */
package ui.binding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the payment history: one list.
 */
public final class FragmentPaymentBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final DualListBinding list;

    public FragmentPaymentBinding(FrameLayout rootView, DualListBinding list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
