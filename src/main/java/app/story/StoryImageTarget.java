/*
 * Glide target for StoryViewActivity that either acts on a loaded Bitmap or sets a loaded Drawable
 * as an overlay background, chosen by kind. Kind 0 saves the bitmap to Pictures, and kind 1 saves
 * it and opens FilterActivity on the saved file. Kind 2 sets the top overlay, and any other value
 * sets the bottom one. Each branch casts the resource, so T must fit the kind.
 */
package app.story;

import app.misc.MediaUtils;
import app.misc.ToastHelper;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import ir.soldevia.hami.R;
import ir.soldevia.hami.activity.FilterActivity;
import ir.soldevia.hami.activity.StoryViewActivity;

import ui.binding.StoryViewBinding;

import java.io.File;
import java.io.IOException;

// Image target of the story viewer; kind selects what is done with the loaded resource.
public final class StoryImageTarget<T> extends CustomTarget<T> {

    /**
     * 0 save, 1 save and filter, 2 top overlay, any other value bottom overlay; both callbacks
     * switch on it.
     */
    public final int kind;
    public final StoryViewActivity activity;

    public StoryImageTarget(StoryViewActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    private final void onSaveCleared(Drawable drawable) {}

    private final void onFilterCleared(Drawable drawable) {}

    private final void onTopBackgroundCleared(Drawable drawable) {}

    private final void onBottomBackgroundCleared(Drawable drawable) {}

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Save kinds ignore a cleared load; overlay kinds replace their background with the given drawable.
        switch (kind) {
            case 0:
            case 1:
                return;
            case 2:
                ((StoryViewBinding) this.activity.getBinding()).overlayTop.setBackground(drawable);
                return;
            case 3:
            default:
                ((StoryViewBinding) this.activity.getBinding()).overlayBottom.setBackground(drawable);
        }
    }

    @Override
    public final void onResourceReady(T obj, Transition<? super T> transition) {
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) obj;
                StoryViewActivity s = this.activity;
                try {
                    // On success the dialog is dismissed and the saved toast shown; on IOException
                    // the dialog stays open and only the try-again toast appears.
                    MediaUtils.INSTANCE.saveToPictures(s, bitmap, false);
                    s.getDialog().dismiss();
                    ToastHelper.makeShortToast(s, R.string.file_saved).show();
                } catch (IOException e) {
                    ToastHelper.makeShortToast(s, R.string.try_again_later).show();
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                Bitmap bitmap = (Bitmap) obj;
                StoryViewActivity s = this.activity;
                // Here the dialog is closed before saving (and the paused flag was already
                // cleared), so a failed save has to resume the story progress itself.
                s.getDialog().dismiss();
                try {
                    // This save passes true and keeps the returned File, whose Uri becomes the
                    // intent's data.
                    File file = MediaUtils.INSTANCE.saveToPictures(s, bitmap, true);
                    Intent intent = new Intent(s, FilterActivity.class);
                    intent.setData(Uri.fromFile(file));
                    // The filter screen's result comes back to this activity's onActivityResult
                    // under request code 104.
                    s.startActivityForResult(intent, 104);
                } catch (IOException e) {
                    ((StoryViewBinding) s.getBinding()).storiesProgress.resume();
                    ToastHelper.makeShortToast(s, R.string.try_again_later).show();
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                Drawable drawable = (Drawable) obj;
                ((StoryViewBinding) this.activity.getBinding()).overlayTop.setBackground(drawable);
                return;
            }
            default: {
                Drawable drawable = (Drawable) obj;
                ((StoryViewBinding) this.activity.getBinding()).overlayBottom.setBackground(drawable);
                return;
            }
        }
    }
}
