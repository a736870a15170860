package app.story;

import app.functions.Action;
import app.reflect.ReactionPropertyKey;

import android.content.DialogInterface;

import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

// Split off app.story.DialogClickListener (an R8 merge of dialog click listeners).
// Left out of the build: the default kind is a click lambda of Stream's MessageListView dialogs
// (it reads MessageListView's delegated-property table, a class-initialisation artifact, dismisses
// the dialog and runs the confirmed action); the served ui-components hold it and the app builds
// no DialogClickListener of that kind. Kinds 0 to 4 are app code and stay in DialogClickListener.
public final class DialogClickListenerLibraryPart implements DialogInterface.OnClickListener {

    /**
     * Every kind takes the default branch, so target must be an Action; nothing checks this when
     * the listener is built.
     */
    public final int kind;
    public final Object target;

    public DialogClickListenerLibraryPart(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        // The dialog is dismissed before target is cast, so a target of the wrong type throws
        // ClassCastException only after the dialog has already closed.
        switch (kind) {
            default: {
                ReactionPropertyKey[] keys = MessageListView.e1;
                // The dialog is dismissed before the action runs, so the action never sees it
                // still open.
                dialog.dismiss();
                ((Action) target).invoke();
                return;
            }
        }
    }
}
