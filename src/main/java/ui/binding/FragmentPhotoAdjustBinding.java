package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import ir.soldevia.hami.R;
import ir.soldevia.hami.view.HorizontalProgressWheel;

/**
 * Binding of the photo adjust panel: the wheel header, the tools row and the ok and back buttons.
 * The rotate panel (PhotoRotateFragment) reads the header as {@link #wheelLayout} and the tools
 * row's rotate and reset buttons.
 */
public final class FragmentPhotoAdjustBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ItemHeaderBinding header;
    public final TextView btnOk;
    public final TextView btnBack;
    /** The header under the rotate panel's names: the wheel, its frame and the angle text. */
    public final WheelLayout wheelLayout;
    public final TextView rotateButton;
    public final TextView resetButton;

    /**
     * The casts on header's views throw ClassCastException when the header is not the wheel
     * variant.
     */
    public FragmentPhotoAdjustBinding(ConstraintLayout rootView, ItemHeaderBinding header, TextView btnOk, TextView btnBack) {
        this.rootView = rootView;
        this.header = header;
        this.btnOk = btnOk;
        this.btnBack = btnBack;
        // Header variant 1 (PhotoAdjustBindingInflater): mainView is the progress wheel, firstChild
        // the value text, secondChild the start wrapper.
        this.wheelLayout = new WheelLayout((HorizontalProgressWheel) header.mainView,
                (FrameLayout) header.secondChild, (TextView) header.firstChild);
        // findViewById returns null when no view under rootView has the id, so rotateButton and
        // resetButton can be null.
        this.rotateButton = rootView.findViewById(R.id.rotate_button);
        this.resetButton = rootView.findViewById(R.id.reset_button);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /** The wheel header's views. */
    public static final class WheelLayout {
        public final HorizontalProgressWheel wheel;
        public final FrameLayout wheelFrame;
        public final TextView angleText;

        /**
         * A plain holder that keeps the three views as given, with no lookup.
         */
        public WheelLayout(HorizontalProgressWheel wheel, FrameLayout wheelFrame, TextView angleText) {
            this.wheel = wheel;
            this.wheelFrame = wheelFrame;
            this.angleText = angleText;
        }
    }
}
