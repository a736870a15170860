/*
 * Wraps a FrameLayout and a TextView label as a ViewBinding; getRoot returns the FrameLayout for
 * every kind.
 */
package chat.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LabelFrameBinding implements ViewBinding {
    public final int kind;
    public final FrameLayout root;
    public final TextView label;

    public LabelFrameBinding(FrameLayout guideline, TextView usernameLabel, int kind) {
        this.kind = kind;
        this.root = guideline;
        this.label = usernameLabel;
    }

    @Override
    public View getRoot() {
        // Both the default branch and case 0 return root, so the kind does not change the result.
        switch (this.kind) {
            default: {
                return this.root;
            }
            case 0:
        }
        return this.root;
    }
}
