package chat.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerLeadingContent;

/**
 * Pairs a composer leading content view with two caller-supplied ImageViews and returns the
 * leading content from getRoot.
 */
public final class ImageItemBinding implements ViewBinding {
    public final DefaultMessageComposerLeadingContent root;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public ImageItemBinding(
            DefaultMessageComposerLeadingContent rootView,
            ImageView shimmerImageView,
            ImageView displayedChild
    ) {
        // The shimmerImageView argument becomes firstImage and displayedChild becomes secondImage,
        // so argument order decides which field gets which view.
        this.root = rootView;
        this.firstImage = shimmerImageView;
        this.secondImage = displayedChild;
    }

    @Override public View getRoot() {
        return root;
    }
}
