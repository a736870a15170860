/*
 * Groups the composer center content with its input field, input container, reply view and
 * RecyclerView as final fields, and getRoot returns the center content. No inflation or lookup
 * happens here, so every reference comes from the constructor's caller.
 */
package chat.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.MessageReplyView;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCenterContent;

public final class MessageComposerBinding implements ViewBinding {
    public final DefaultMessageComposerCenterContent root;
    
    public final AppCompatEditText inputField;

    public final ConstraintLayout inputContainer;
    
    public final MessageReplyView replyView;

    public final RecyclerView recyclerView;

    /**
     * Parameters arrive in a different order than the fields are declared: root, recyclerView,
     * editInput, editInputContainer, replyView. The assignments map each one by name; for example,
     * editInput is stored as inputField.
     */
    public MessageComposerBinding(
            DefaultMessageComposerCenterContent rootView,
            RecyclerView recyclerView,
            AppCompatEditText editInput,
            ConstraintLayout editInputContainer,
            MessageReplyView replyView
    ) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.inputField = editInput;
        this.inputContainer = editInputContainer;
        this.replyView = replyView;
    }

    @Override public View getRoot() {
        return root;
    }
}
