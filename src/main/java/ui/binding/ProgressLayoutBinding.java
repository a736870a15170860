package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

/**
 * A screen's loading spinner bound on its own; the root is the spinner itself, and variant only
 * records which layout it came from.
 */
public final class ProgressLayoutBinding implements ViewBinding {
    /**
     * variant is stored for callers, and this class never reads it.
     */
    public final int variant;
    public final ProgressBar rootView;
    public final ProgressBar progressBar;

    /**
     * Both bars are kept exactly as given.
     */
    public ProgressLayoutBinding(int variant, ProgressBar rootView, ProgressBar progressBar) {
        this.variant = variant;
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
