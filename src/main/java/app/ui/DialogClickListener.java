/*
 * Handles the confirm button of two saved-media dialogs, picked by kind. Kind 0 deletes the saved
 * collection shown by a detail fragment. Any other kind removes the selected media from a
 * saved-media list, using the adapter's selected filter. Each path shows the progress dialog
 * before it enqueues the request with a callback bound to the same fragment.
 */
package app.ui;

import android.content.DialogInterface;

import app.network2.ApiClient;
import app.callbacks2.CallbackDispatcher;
import app.dispatch.MultiTypeCallback;
import ir.soldevia.hami.fragment.SavedMediaFragment;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Must match the runtime type of target: 0 needs a SavedMediaDetailFragment and other values
     * need a SavedMediaFragment, or the cast throws ClassCastException.
     */
    public final int kind;
    public final BaseBindingFragment2 target;

    public DialogClickListener(BaseBindingFragment2 fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseBindingFragment2 fragment = this.target;

        switch (kind) {
            case 0: {
                SavedMediaDetailFragment savedMediaDetailFragment = (SavedMediaDetailFragment) fragment;
                savedMediaDetailFragment.getProgressDialog().show();
                ApiClient logTag = ApiClient.INSTANCE;
                ApiClient.getService().deleteSavedCollection(savedMediaDetailFragment.getMapp() != null ? savedMediaDetailFragment.getMapp().getId() : 0)
                        .enqueue(new MultiTypeCallback(20, savedMediaDetailFragment));
                break;
            }
            default: {
                SavedMediaFragment savedMediaFragment = (SavedMediaFragment) fragment;
                savedMediaFragment.getProgressDialog().show();
                ApiClient logTag = ApiClient.INSTANCE;
                ApiClient.getService()
                        .removeSavedMedia(savedMediaFragment.getSelectedMedia() != null ? savedMediaFragment.getSelectedMedia().getId() : 0,
                                savedMediaFragment.getMAdapter().getSelectedFilter())
                        .enqueue(new CallbackDispatcher(24, savedMediaFragment));
            }
        }

    }
}
