package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import ir.soldevia.hami.R;

/**
 * Binding of one image slot of a form (item_image): the picture and its remove button.
 */
public final class ItemImageBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageButton btnRemoveImage;
    public final ImageView imgItem;

    /**
     * Private: instances come only from bind, which checks every view first.
     */
    private ItemImageBinding(FrameLayout rootView, ImageButton btnRemoveImage, ImageView imgItem) {
        this.rootView = rootView;
        this.btnRemoveImage = btnRemoveImage;
        this.imgItem = imgItem;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /** Binds an inflated item_image; a missing view is named in the NullPointerException. */
    public static ItemImageBinding bind(View rootView) {
        // id always holds the view looked up last, so the exception names the one that was
        // missing.
        int id = R.id.btnRemoveImage;
        ImageButton btnRemoveImage = rootView.findViewById(id);
        if (btnRemoveImage != null) {
            id = R.id.imgItem;
            ImageView imgItem = rootView.findViewById(id);
            if (imgItem != null) {
                // The cast throws ClassCastException when rootView is not a FrameLayout.
                return new ItemImageBinding((FrameLayout) rootView, btnRemoveImage, imgItem);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
