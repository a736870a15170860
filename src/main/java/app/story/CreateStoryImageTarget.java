/*
 * Glide target for CreateStoryActivity whose behaviour depends on kind. Kind 0 shows a Bitmap in
 * the preview's source image, 1 sets a Drawable as the preview background, 2 saves a Bitmap to
 * shared storage, and any other value writes a temporary file and uploads it through
 * MediaViewModel. T must fit the kind, since each branch casts the resource. The save path closes
 * the activity's dialog itself, while a successful upload passes its result to an observer.
 */
package app.story;

import app.misc.MediaUtils;
import app.misc.ToastHelper;
import app.misc.ViewExtensionsKtKt;
import app.chat.state.MediaViewModel;
import app.callback.CallbackDispatcher;
import observers.ObserverAdapter;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import okhttp3.MultipartBody;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ui.binding.CreateStoryBinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;


import ir.soldevia.hami.R;
import ir.soldevia.hami.activity.CreateStoryActivity;

import java.io.File;
import java.io.IOException;

// Image target of the story editor; kind selects preview, background, saving or uploading.
public final class CreateStoryImageTarget<T> extends CustomTarget<T> {

    public final int kind;
    public final CreateStoryActivity activity;

    public CreateStoryImageTarget(CreateStoryActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    private final void onSourceCleared(Drawable drawable) {}

    private final void onBackgroundCleared(Drawable drawable) {}

    private final void onSaveCleared(Drawable drawable) {}

    private final void onUploadCleared(Drawable drawable) {}

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Preview kinds replace the image they show with the given drawable; save and upload kinds ignore it.
        switch (kind) {
            case 0:
                ((CreateStoryBinding) this.activity.getBinding()).previewView.getSource().setImageDrawable(drawable);
                return;
            case 1:
                ((CreateStoryBinding) this.activity.getBinding()).previewView.setBackground(drawable);
                return;
            case 2:
            case 3:
            default:
        }
    }

    @Override
    public final void onResourceReady(T obj, Transition<? super T> transition) {
        CreateStoryActivity s = this.activity;
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) obj;
                ((CreateStoryBinding) s.getBinding()).previewView.getSource().setImageBitmap(bitmap);
                return;
            }
            case 1: {
                Drawable drawable = (Drawable) obj;
                ((CreateStoryBinding) s.getBinding()).previewView.setBackground(drawable);
                return;
            }
            case 2: {
                Bitmap bitmap = (Bitmap) obj;
                try {
                    // API 29 and up save into Downloads under a name of image_, the current time
                    // in milliseconds and .png; older versions go through saveToPictures.
                    if (Build.VERSION.SDK_INT >= 29) {
                        MediaUtils.INSTANCE.saveToDownloads(s, bitmap, "image_" + System.currentTimeMillis() + ".png");
                    } else {
                        MediaUtils.INSTANCE.saveToPictures(s, bitmap, false);
                    }
                    // The dialog is dismissed only after a successful save; on IOException it
                    // stays open and the try-again toast is shown instead.
                    s.getDialog().dismiss();
                    ToastHelper.makeShortToast(s, R.string.file_saved).show();
                } catch (IOException e) {
                    ToastHelper.makeShortToast(s, R.string.try_again_later).show();
                    e.printStackTrace();
                }
                return;
            }
            default: {
                File file = MediaUtils.INSTANCE.saveTempImage(s, (Bitmap) obj);
                // The temporary file is checked before uploading; if it does not exist, the error
                // toast is shown and the dialog closed, and no request is sent.
                if (file.exists()) {
                    // The multipart body carries media_type normal, type story and the single
                    // saved file under files.
                    MultipartBody parts = ViewExtensionsKtKt.buildMultipartBody(MapsKt.mapOf(new Pair("media_type", "normal"), new Pair("type", "story"), new Pair("files", CollectionsKt.listOf(file))));
                    int defaultValue = CreateStoryActivity.DEFAULT_VALUE;
                    MediaViewModel value = (MediaViewModel) s.viewModel.getValue();
                    // The request is sent before its result is observed. The upload LiveData then
                    // delivers to a CallbackDispatcher of kind 4 for this activity, and
                    // observation is bound to the activity's lifecycle.
                    value.sendRequest(parts);
                    androidx.lifecycle.LiveData exposedItems = ((MediaViewModel) s.viewModel.getValue()).getUploadResult();
                    CallbackDispatcher dispatcher = new CallbackDispatcher(4, s);
                    exposedItems.observe(s, new ObserverAdapter(3, dispatcher));
                } else {
                    ToastHelper.makeShortToast(s, R.string.error_saving).show();
                    s.getDialog().dismiss();
                }
                return;
            }
        }
    }
}
