/*
 * Handles a tap on one of a media item's actions, with a mode fixed at construction, working
 * through the feed adapter's sheet, progress dialog and item listener. Mode 0 concerns following
 * the media's user; the others close the sheet and may report an action name.
 */
package app.callbacks;

import app.network2.ApiClient;

import android.view.View;

import app.callbacks2.CallbackDispatcher;
import ir.soldevia.hami.model.MediaModel;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;

    public final MediaFeedAdapter adapter;
    public final MediaModel media;

    public ActionClickListener(MediaFeedAdapter adapter, MediaModel media, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.media = media;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaModel media = this.media;
        MediaFeedAdapter adapter = this.adapter;
        switch (this.mode) {
            case 0:
                // If the user is already flagged as a follower, the adapter's followUser handles
                // it; otherwise a progress dialog is shown and a follow request for the user's id
                // is sent, answered through CallbackDispatcher code 17.
                if (media.getUser().isFollower()) {
                    adapter.followUser(media);
                    break;
                } else {
                    adapter.getProgressDialog().show();
                    ApiClient apiLogTag = ApiClient.INSTANCE;
                    ApiClient.getService().followUser(media.getUser().getId()).enqueue(new CallbackDispatcher(17, adapter));
                    break;
                }
            case 1:
                // Mode 1 always closes the sheet but reports "view" only when autoplay is off.
                if (adapter.getAutoPlay()) {
                    adapter.sheet.dismiss();
                } else {
                    adapter.sheet.dismiss();
                    adapter.getListener().invoke(media, "view");
                }
                break;
            default:
                adapter.sheet.dismiss();
                adapter.getListener().invoke(media, "comment");
                break;
        }
    }

    public ActionClickListener(MediaModel media, MediaFeedAdapter adapter) {
        this.mode = 0;
        this.media = media;
        this.adapter = adapter;
    }
}
