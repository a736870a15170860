/*
 * Handles taps on a media item in the feed through its adapter and view holder. The mode follows
 * from which constructor is used: the order (adapter, media, holder) gives mode 0, and (media,
 * holder, adapter) gives mode 1.
 */
package app.callbacks;

import android.view.View;

import app.dispatch5.Dispatcher;
import app.loading.LoadingStatus;
import app.network2.ApiClient;
import app.dialog.AlertDialogBuilder;
import ir.soldevia.hami.model.MediaModel;

// Mode 0 shows the options list for the media; mode 1 handles a tap on its owner.
public final class MediaClickListener implements View.OnClickListener {

    public final int mode;

    public final MediaFeedAdapter adapter;
    public final MediaModel media;
    public final holders.MediaHolder viewHolder;

    public MediaClickListener(MediaFeedAdapter adapter, MediaModel media, holders.MediaHolder viewHolder) {
        this.mode = 0;
        this.adapter = adapter;
        this.media = media;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaFeedAdapter adapter = this.adapter;
        holders.MediaHolder viewHolder = this.viewHolder;
        MediaModel media = this.media;
        switch (this.mode) {
            case 0:
                // The options array depends on the adapter's flags: loop video on picks the first
                // array; otherwise autoplay on picks the second, and otherwise the third.
                // MediaOptionListener receives the adapter, media, holder and clicked view.
                boolean ownerMode = adapter.getLoopVideo();
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder.setItems(ownerMode ? 2130903041 /* 0x7f030001 */ : adapter.getAutoPlay() ? 2130903046 /* 0x7f030006 */ : 2130903054 /* 0x7f03000e */, new MediaOptionListener(adapter, media, viewHolder, view));
                alertDialogBuilder.show();
                break;
            // Any mode other than 0 lands here, though the constructors only ever set 0 or 1.
            default:
                // A user without a story, or whose story is already viewed, is handled by clicking
                // the username view; otherwise the story ring is set to loading and the user's
                // stories are fetched, with the reply going to Dispatcher code 18.
                if (!media.getUser().isStory() || media.getUser().isViewed()) {
                    viewHolder.userNameView.performClick();
                    break;
                } else {
                    viewHolder.storyRing.setStatus(LoadingStatus.LOADING);
                    ApiClient apiLogTag = ApiClient.INSTANCE;
                    ApiClient.getService().getUserStories(media.getUser().getId()).enqueue(new Dispatcher(media, adapter, viewHolder, 18));
                    break;
                }
        }
    }

    public MediaClickListener(MediaModel media, holders.MediaHolder viewHolder, MediaFeedAdapter adapter) {
        this.mode = 1;
        this.media = media;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }
}
