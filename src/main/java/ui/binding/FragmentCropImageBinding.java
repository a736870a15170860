/*
 * Pairs the crop screen's root layout with its toolbar and the uCrop view that shows the image
 * being cropped. All three are stored as passed, and getRoot returns the root.
 */
package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.yalantis.ucrop.view.UCropView;

/**
 * Binding of the crop screen: toolbar and the uCrop view.
 */
public final class FragmentCropImageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;
    public final UCropView cropView;

    /**
     * Fields keep the exact objects given, so a caller drives cropping through cropView itself.
     */
    public FragmentCropImageBinding(ConstraintLayout rootView, MaterialToolbar toolbar, UCropView cropView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cropView = cropView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
