/*
 * Dialog button listener that runs a stored action, with mode deciding whether the dialog is
 * closed first.
 */
package app.ui;

import android.content.DialogInterface;

import app.actions.DialogAction;
import app.reflection.KotlinProperty;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final DialogAction action;
    public final int mode;

    public ConfirmDialogClickListener(DialogAction action, int mode) {
        this.action = action;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button index is ignored. Mode 0 runs the action without an explicit dismiss,
        // and any other mode dismisses the dialog before invoking it.
        switch (mode) {
            case 0 -> action.invoke();
            default -> {
                KotlinProperty[] delegatedProperties = MessageListView.e1;
                dialog.dismiss();
                action.invoke();
            }
        }
    }
}
