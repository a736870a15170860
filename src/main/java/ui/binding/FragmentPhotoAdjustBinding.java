package ui.binding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the photo adjust panel: the wheel header, the tools row and the ok and back buttons.
 */
public final class FragmentPhotoAdjustBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ItemHeaderBinding header;
    public final TextView btnOk;
    public final TextView btnBack;

    public FragmentPhotoAdjustBinding(ConstraintLayout rootView, ItemHeaderBinding header, TextView btnOk, TextView btnBack) {
        this.rootView = rootView;
        this.header = header;
        this.btnOk = btnOk;
        this.btnBack = btnBack;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
