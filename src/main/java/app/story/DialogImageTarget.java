/*
 * Glide target that handles a loaded resource in three steps. It puts the resource in the
 * binding's imageView, shows the dialog and makes the dialog window's background transparent. kind
 * only changes the cast: 0 casts to GifDrawable and any other value casts to Drawable. Cleared
 * loads leave the view unchanged.
 */
package app.story;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;

import ui.binding.ImageButtonBinding;

// Puts the loaded image into the binding and shows the dialog with a transparent background.
public final class DialogImageTarget extends CustomTarget<Object> {

    /**
     * 0 expects a GifDrawable and any other value a plain Drawable; both follow the same
     * display steps.
     */
    public final int kind;
    /**
     * Holds the imageView that receives the loaded resource.
     */
    public final ImageButtonBinding binding;
    /**
     * Shown only once the resource is ready, so it never appears before its image is set.
     */
    public final Dialog dialog;

    public DialogImageTarget(ImageButtonBinding binding, Dialog dialog, int kind) {
        super();
        this.kind = kind;
        this.binding = binding;
        this.dialog = dialog;
    }

    private final void onAnimatedCleared(Drawable drawable) {}

    private final void onDrawableCleared(Drawable drawable) {}

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, Transition<? super Object> transition) {
        switch (kind) {
            case 0: {
                GifDrawable resource = (GifDrawable) obj;
                ((ImageView) binding.imageView).setImageDrawable(resource);
                Dialog dialog1 = dialog;
                // The dialog is shown before its window is styled.
                dialog1.show();
                Window window = dialog1.getWindow();
                // getWindow may return null, and then the dialog keeps its default background.
                if (window != null) {
                    // ColorDrawable(0) is colour 0x00000000, fully transparent, so only the
                    // dialog's content is drawn.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    return;
                }
                return;
            }
            default: {
                Drawable drawable = (Drawable) obj;
                ((ImageView) binding.imageView).setImageDrawable(drawable);
                Dialog dialog1 = dialog;
                dialog1.show();
                Window window = dialog1.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    return;
                }
                return;
            }
        }
    }
}
