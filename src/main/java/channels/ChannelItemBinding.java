/*
 * Holds final references to the views of one channel list row, so code that fills the row reaches
 * each view through a field. The constructor only stores its arguments, and getRoot hands back the
 * outer layout, which the ViewBinding contract uses as the view to attach.
 */
package channels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView;
import io.getstream.chat.android.ui.widgets.typing.TypingIndicatorView;

/**
 * Binding of a channel list row: avatar, name, last message, the foreground content layout, the
 * time and status views, the unread badge, a spacer and the typing indicator with its label.
 * Built by ui.binding.ItemHeaderBinding.inflate from the children of the row's ConstraintLayout.
 */
public final class ChannelItemBinding implements ViewBinding {
    /**
     * The outer layout of the row; foregroundView is a separate ConstraintLayout field, so the two
     * must not be swapped.
     */
    public final ConstraintLayout rootView;
    public final ChannelAvatarView channelAvatarView;
    public final TextView channelNameLabel;
    public final TextView lastMessageLabel;
    public final ConstraintLayout foregroundView;
    /**
     * A Guideline only positions constrained siblings and draws nothing.
     */
    public final Guideline guideline;
    public final TextView lastMessageTimeLabel;
    public final TextView draftMessageLabel;
    public final ImageView messageStatusImageView;
    public final ImageView muteIcon;
    public final TextView unreadCountBadge;
    public final View spacer;
    public final TypingIndicatorView typingIndicatorView;
    public final TextView typingLabel;

    /**
     * Several parameters share a type (six TextViews and two ImageViews), so a caller that passes
     * them in the wrong order still compiles but binds the wrong views. No argument is checked for
     * null.
     */
    public ChannelItemBinding(ConstraintLayout rootView, ChannelAvatarView channelAvatarView,
            TextView channelNameLabel, TextView lastMessageLabel, ConstraintLayout foregroundView,
            Guideline guideline, TextView lastMessageTimeLabel, TextView draftMessageLabel,
            ImageView messageStatusImageView, ImageView muteIcon, TextView unreadCountBadge,
            View spacer, TypingIndicatorView typingIndicatorView, TextView typingLabel) {
        this.rootView = rootView;
        this.channelAvatarView = channelAvatarView;
        this.channelNameLabel = channelNameLabel;
        this.lastMessageLabel = lastMessageLabel;
        this.foregroundView = foregroundView;
        this.guideline = guideline;
        this.lastMessageTimeLabel = lastMessageTimeLabel;
        this.draftMessageLabel = draftMessageLabel;
        this.messageStatusImageView = messageStatusImageView;
        this.muteIcon = muteIcon;
        this.unreadCountBadge = unreadCountBadge;
        this.spacer = spacer;
        this.typingIndicatorView = typingIndicatorView;
        this.typingLabel = typingLabel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
