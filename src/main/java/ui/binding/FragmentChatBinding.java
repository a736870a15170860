/*
 * Gives the chat list screen one object holding its views. Six views are handed to the constructor
 * and seven more are found by id inside the root, so the root passed in must already contain the
 * full inflated tree. The archive bar is wrapped in its own LayoutArchiveBinding rather than kept
 * as a plain view. Building from a layout goes through inflate, which hands the work to
 * ChatBindingInflater, and getRoot returns the root for display.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.ui.ChatBindingInflater;
import app.ui.widget.ChatListView;
import app.ui.widget.LoadingStateView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ir.soldevia.hami.R;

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
    /** The thread list, the signed-in user's name, the AI chat and reload buttons, the archive bar and the load state. */
    public final ChatListView rvChats;
    public final TextView tvName;
    public final MaterialButton btnGlobalAi;
    public final FloatingActionButton fab;
    public final LayoutArchiveBinding layoutArchive;
    public final LoadingStateView loading;
    public final TextView tvError;

    public FragmentChatBinding(ConstraintLayout rootView, ConstraintLayout backup, ChannelListView channelListView, View createButton, ButtonBarBinding buttonBar, TextView messageText) {
        this.rootView = rootView;
        this.backup = backup;
        this.channelListView = channelListView;
        this.createButton = createButton;
        this.buttonBar = buttonBar;
        this.messageText = messageText;
        // findViewById searches rootView and its descendants and yields null when no view has the
        // id, so these seven fields can be null when the layout lacks that id.
        this.rvChats = rootView.findViewById(R.id.rvChats);
        this.tvName = rootView.findViewById(R.id.tvName);
        this.btnGlobalAi = rootView.findViewById(R.id.btnGlobalAi);
        this.fab = rootView.findViewById(R.id.fab);
        // The archive bar's view is passed to LayoutArchiveBinding.bind, so its inner views are
        // reached through layoutArchive and not through fields here.
        this.layoutArchive = LayoutArchiveBinding.bind(rootView.findViewById(R.id.layoutArchive));
        this.loading = rootView.findViewById(R.id.loading);
        this.tvError = rootView.findViewById(R.id.tvError);
    }

    /**
     * Returns whatever ChatBindingInflater builds from the same three arguments; no layout is
     * inflated in this class itself.
     */
    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ChatBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
