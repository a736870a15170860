package app.ui;

import android.content.DialogInterface;

import api.ApiClient;
import app.callbacks2.CallbackDispatcher;
import app.dispatch.MultiTypeCallback;
import logging.ApiLogTag;

/**
 * Confirms a delete from the media detail screen, choosing the story or the plain media endpoint
 * by isStory.
 */
public final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final boolean isStory;
    public final MediaDetailFragment fragment;

    public DeleteConfirmListener(MediaDetailFragment fragment, boolean isStory) {
        this.isStory = isStory;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaDetailFragment fragment = this.fragment;
        // The progress dialog is shown before the request is queued; the callback objects receive
        // the fragment.
        fragment.getProgressDialog().show();
        if (this.isStory) {
            ApiLogTag logTag = ApiClient.Companion;
            // A missing story or media sends id 0 rather than failing here.
            com.bumptech.glide.d_2.s().deleteStoryMedia(fragment.story != null ? fragment.story.getId() : 0, fragment.media != null ? fragment.media.getId() : 0, 1)
                    .enqueue(new MultiTypeCallback(23, fragment));
        } else {
            ApiLogTag logTag = ApiClient.Companion;
            com.bumptech.glide.d_2.s().deleteMedia(fragment.media != null ? fragment.media.getId() : 0)
                    .enqueue(new CallbackDispatcher(26, fragment));
        }
    }
}
