package app.ui;

import android.content.DialogInterface;

import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch.MultiTypeCallback;
import app.http.RestClient;
import ir.soldevia.hami.fragment.SavedMediaFragment;

/**
 * Confirms deletion of selected saved media; it shows progress and sends the delete request with
 * the given media id.
 */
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
        RestClient client = ApiClient.client;
        ApiService api = com.bumptech.glide.d_2.s();
        var selectedMedia = fragment.selectedMedia;
        // With no selected media, 0 is sent as the id.
        var call = api.deleteMedia(selectedMedia != null ? selectedMedia.getId() : 0,
                fragment.getAdapter().getSelection(), mediaId);
        // The callback is expected to dismiss progress and refresh the fragment when the call
        // finishes.
        var callback = new MultiTypeCallback(22, fragment);
        call.enqueue(callback);
    }
}
