/*
 * Keeps a root view and an image for several layouts, with variant telling getRoot which class to
 * cast to. inflate builds variant 4, where the inflated layout is a single ImageView acting as
 * both root and image. For that variant, getRoot returns the image field rather than rootView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ImageButtonBinding implements ViewBinding {
    // Selects which layout this shared binding class stands for.
    public final int variant;
    public final View rootView;
    public final Object imageView;

    /**
     * The caller chooses the variant and must pass a rootView whose class matches the cast that
     * getRoot applies for it.
     */
    public ImageButtonBinding(int variant, View rootView, Object imageView) {
        this.variant = variant;
        this.rootView = rootView;
        this.imageView = imageView;
    }

    /**
     * Variant 0 keeps only the layout and the image; the two buttons and two text views are
     * accepted but not stored.
     */
    public ImageButtonBinding(ConstraintLayout layout, MaterialButton bClear, MaterialButton bStop, ImageView image, MaterialTextView thow, MaterialTextView tchar) {
        variant = 0;
        this.rootView = layout;
        this.imageView = image;
    }

    public ImageButtonBinding(ImageView image, ImageView root) {
        this.variant = 4;
        this.imageView = image;
        this.rootView = root;
    }

    /**
     * The layout is inflated unattached and then optionally added to root. The inflated view is
     * cast straight to ImageView, so a layout with another root class would throw
     * ClassCastException.
     */
    public static ImageButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachView) {
        int viewid = 2131558780;
        View rootview = inflater.inflate(viewid, root, false);
        if (attachView) {
            root.addView(rootview);
        }
        if (rootview == null) {
            throw new NullPointerException("rootView");
        }
        ImageView image = (ImageView) rootview;
        return new ImageButtonBinding(image, image);
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (ProgressBar) this.rootView;
            case 2:
                return (ConstraintLayout) this.rootView;
            case 3:
                return (FrameLayout) this.rootView;
            case 4:
                return (ImageView) this.imageView;
            default:
                return (FrameLayout) this.rootView;
        }
    }
}
