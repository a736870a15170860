package app.callbacks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import app.misc.ToastHelper;
import app.ui.MediaCaptionFragment;
import ir.soldevia.hami.MyApp;
import ir.soldevia.hami.R;
import ir.soldevia.hami.model.MediaModel;

/**
 * Click handler of a feed post's options list (MediaClickListener mode 0). The list shown depends
 * on the adapter flags, loopVideo checked before autoPlay, and [which] is read against the same
 * order: the archive (feed_options_archived), the user's own posts (feed_options_own: share,
 * archive, edit, delete), any other post (feed_options_default).
 */
public final class MediaOptionListener implements DialogInterface.OnClickListener {

    public final MediaFeedAdapter adapter;
    public final MediaModel media;
    public final holders.MediaHolder viewHolder;
    public final View view;

    public MediaOptionListener(MediaFeedAdapter adapter, MediaModel media, holders.MediaHolder viewHolder, View view) {
        this.adapter = adapter;
        this.media = media;
        this.viewHolder = viewHolder;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        MediaFeedAdapter adapter = this.adapter;
        MediaModel media = this.media;
        adapter.sheet = dialog;
        if (adapter.getLoopVideo()) {
            switch (which) {
                case 0:
                    // Back out of the archive: likeMedia sends status 1 in the archive list.
                    adapter.likeMedia(media);
                    break;
                case 1:
                    adapter.showConfirmDialog(media);
                    break;
            }
        } else if (adapter.getAutoPlay()) {
            switch (which) {
                case 0:
                    // Share acts as if the more button were tapped.
                    viewHolder.moreIcon.performClick();
                    break;
                case 1:
                    // Into the archive: likeMedia sends status 0 outside the archive list.
                    adapter.likeMedia(media);
                    break;
                case 2:
                    // Edit: the caption editor (EditMediaFragment) gets the post as its "media" argument.
                    Bundle args = new Bundle();
                    args.putSerializable("media", media);
                    Navigation.findNavController(view).navigate(R.id.action_specific_profile, args);
                    break;
                case 3:
                    adapter.showConfirmDialog(media);
                    break;
            }
        } else {
            switch (which) {
                case 0: {
                    // Report: only a signed-in user (id other than 0) gets the report form.
                    if (MyApp.currentUser.getId() == 0) {
                        ToastHelper.INSTANCE.makeShortTextToast(adapter.getActivity(),
                                adapter.getActivity().getString(R.string.error_login_required)).show();
                        return;
                    }
                    MediaCaptionFragment fragment = new MediaCaptionFragment();
                    fragment.setMediaId(media.getId());
                    AppCompatActivity activity = (AppCompatActivity) adapter.getActivity();
                    activity.getSupportFragmentManager().beginTransaction()
                            .add(fragment, MediaCaptionFragment.class.getSimpleName())
                            .commitAllowingStateLoss();
                    break;
                }
                case 1:
                    viewHolder.moreIcon.performClick();
                    break;
                case 2:
                    adapter.followUser(media);
                    break;
            }
        }
    }
}
