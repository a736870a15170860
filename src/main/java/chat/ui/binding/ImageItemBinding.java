package chat.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import views.ImageItemLayout;

public final class ImageItemBinding implements ViewBinding {
    public final ImageItemLayout root;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public ImageItemBinding(
            ImageItemLayout rootView,
            ImageView shimmerImageView,
            ImageView displayedChild
    ) {
        this.root = rootView;
        // The view passed as shimmerImageView becomes firstImage.
        this.firstImage = shimmerImageView;
        // The view passed as displayedChild becomes secondImage.
        this.secondImage = displayedChild;
    }

    @Override public View getRoot() {
        return root;
    }
}
