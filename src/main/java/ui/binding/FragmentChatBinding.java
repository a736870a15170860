package ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView;

/**
 * Binding of the chat list screen: the channel list, the create button, the button bar and the message text.
 */
public final class FragmentChatBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout backup;
    public final ChannelListView channelListView;
    public final View createButton;
    public final ButtonBarBinding buttonBar;
    public final TextView messageText;

    public FragmentChatBinding(ConstraintLayout rootView, ConstraintLayout backup, ChannelListView channelListView, View createButton, ButtonBarBinding buttonBar, TextView messageText) {
        this.rootView = rootView;
        this.backup = backup;
        this.channelListView = channelListView;
        this.createButton = createButton;
        this.buttonBar = buttonBar;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
