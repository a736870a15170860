/*
 * Runs when a delete dialog on a media detail screen is confirmed. It shows the fragment's
 * progress dialog, then enqueues either a story update or a media deletion, depending on isStory.
 */
package app.ui;

import android.content.DialogInterface;

import app.network2.ApiClient;
import app.callbacks2.CallbackDispatcher;
import app.dispatch.MultiTypeCallback;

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
        fragment.getProgressDialog().show();
        if (this.isStory) {
            ApiClient logTag = ApiClient.INSTANCE;
            // A missing story or media falls back to id 0, and the response goes to a
            // MultiTypeCallback bound to the same fragment.
            ApiClient.getService().updateStory(fragment.getStory() != null ? fragment.getStory().getId() : 0, fragment.getMedia() != null ? fragment.getMedia().getId() : 0, 1)
                    .enqueue(new MultiTypeCallback(23, fragment));
        } else {
            ApiClient logTag = ApiClient.INSTANCE;
            ApiClient.getService().deleteMedia(fragment.getMedia() != null ? fragment.getMedia().getId() : 0)
                    .enqueue(new CallbackDispatcher(26, fragment));
        }
    }
}
