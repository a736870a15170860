/*
 * Binds a message preview root chosen by kind. Kind 0 expects a LinearLayout and any other kind
 * expects a MessagePreviewView.
 */
package chat.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView;

import androidx.viewbinding.ViewBinding;

public final class MessagePreviewBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup parent;

    public MessagePreviewBinding(ViewGroup root, int kind) {
        this.kind = kind;
        this.parent = root;
    }

    @Override
    public View getRoot() {
        // A root whose type does not fit the kind throws ClassCastException here.
        switch (this.kind) {
            case 0: {
                return (LinearLayout)this.parent;
            }
            default:
        }
        return (MessagePreviewView)this.parent;
    }
}
