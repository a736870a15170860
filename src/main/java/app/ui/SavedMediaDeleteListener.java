/*
 * Confirm handler that shows the progress dialog and enqueues the moveSavedMedia API call for the
 * saved media screen's current selection. The reply goes to a MultiTypeCallback bound to the
 * fragment.
 */
package app.ui;

import android.content.DialogInterface;

import app.network2.ApiClient;
import app.network2.ApiService;
import app.dispatch.MultiTypeCallback;
import ir.soldevia.hami.fragment.SavedMediaFragment;

public final class SavedMediaDeleteListener implements DialogInterface.OnClickListener {


    public final SavedMediaFragment fragment;

    public final int mediaId;

    public SavedMediaDeleteListener(SavedMediaFragment fragment, int mediaId) {
        this.fragment = fragment;
        this.mediaId = mediaId;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        var fragment = this.fragment;
        fragment.getProgressDialog().show();
        ApiService client = ApiClient.getService();
        ApiService api = ApiClient.getService();
        var selectedMedia = fragment.getSelectedMedia();
        // With no selected media, the first argument falls back to 0; the adapter's selection and
        // this listener's mediaId follow. enqueue runs the call asynchronously, so onClick returns
        // before the request completes.
        var call = api.moveSavedMedia(selectedMedia != null ? selectedMedia.getId() : 0,
                fragment.getMAdapter().getSelection(), mediaId);
        var callback = new MultiTypeCallback(22, fragment);
        call.enqueue(callback);
    }
}
