/*
 * Holds an outer FrameLayout and one more FrameLayout, both given to the constructor; getRoot
 * returns the outer one.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class SplitFrameBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final FrameLayout leftFrame;

    public SplitFrameBinding(FrameLayout rootLayout, FrameLayout leftFrame) {
        this.rootLayout = rootLayout;
        this.leftFrame = leftFrame;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
