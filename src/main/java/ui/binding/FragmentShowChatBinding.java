/*
 * Holds the chat screen's views for one inflated layout: the root ConstraintLayout, the rate
 * button, the message list and composer widgets, and a nested ButtonBarBinding for the error bar.
 * The constructor only stores the references it is given and does no lookup, so the caller must
 * pass views from the same inflated tree.
 */
package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

/**
 * Binding of the chat screen: the rate button, message list and composer, and the error bar.
 */
public final class FragmentShowChatBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton btnRate;
    public final MessageComposerView messageComposer;
    public final MessageListView messageList;
    public final ButtonBarBinding layoutError;

    public FragmentShowChatBinding(ConstraintLayout rootView, MaterialButton btnRate, MessageComposerView messageComposer, MessageListView messageList, ButtonBarBinding layoutError) {
        this.rootView = rootView;
        this.btnRate = btnRate;
        this.messageComposer = messageComposer;
        this.messageList = messageList;
        this.layoutError = layoutError;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root that was passed in, typed as ConstraintLayout so callers need no
        // cast.
        return this.rootView;
    }
}
