/*
 * Glide target that applies a loaded drawable as the background of one of the two story overlay
 * views on the fragment's binding. Mode 0 picks the top overlay and any other value picks the
 * bottom one.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import ir.soldevia.hami.fragment.ShowStoryFragment;
import ui.binding.StoryViewBinding;

public final class ImageDrawableTarget extends CustomTarget<Drawable> {
    public final int mode;
    public final ShowStoryFragment fragment;

    public ImageDrawableTarget(ShowStoryFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    private void clearTop(Drawable placeholder) {
    }

    private void clearBottom(Drawable placeholder) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        int mode = this.mode;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        ShowStoryFragment fragment = this.fragment;
        // Case order does not matter here: default is taken only when mode is not 0. The
        // fragment's binding must already be a StoryViewBinding when the image arrives, or the
        // cast fails.
        switch (mode) {
            default -> {
                Drawable resource1 = (Drawable) resource;
                var imageView = ((StoryViewBinding) fragment.getBinding()).overlayBottom;
                imageView.setBackground(resource1);
            }
            case 0 -> {
                Drawable resource1 = (Drawable) resource;
                var imageView = ((StoryViewBinding) fragment.getBinding()).overlayTop;
                imageView.setBackground(resource1);
            }
        }
    }
}
