/*
 * Holds references to every view of a single message row, from avatars, name and time labels to
 * text, reply preview, attachments, reactions and footnote, so row code can reach them without
 * lookups. The constructor only stores what it receives, and getRoot returns the ConstraintLayout.
 * Several parameters are stored under different names, which matters when matching constructor
 * arguments to fields.
 */
package chat.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.MessageReplyView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentsGroupView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class MessageItemBinding2 implements ViewBinding {
    /**
     * Root of the row; getRoot returns this field.
     */
    public final ConstraintLayout rootLayout;

    public final AudioRecordingAttachmentsGroupView audioAttachments;
     /**
      * Receives the checkmarkView argument, so code that updates the checkmark uses imageView.
      */
     public final ImageView imageView;
    public final FootnoteView footnoteView;
    public final GapView gapView;
    /**
     * The left and right content guidelines are stored as startGuideline and endGuideline
     * respectively.
     */
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final MediaAttachmentsGroupView mediaAttachments;
    public final LinearLayout container;
    public final TextView authorView;
    public final TextView timeView;
    /**
     * startSpacer and endSpacer hold the startPadding and endPadding Space views.
     */
    public final Space startSpacer;
    public final ViewReactionsView reactionsView;
    public final MessageReplyView replyView;
    public final TextView textView;
    public final Space endSpacer;
    /**
     * startAvatar receives leftAvatarView and endAvatar receives rightAvatarView.
     */
    public final UserAvatarView startAvatar;
    public final UserAvatarView endAvatar;

    /**
     * Arguments must follow this exact order. Where neighbouring parameters share a type, such as
     * the two Guidelines, the two Spaces, the two avatars or the TextViews, the compiler cannot
     * catch a swap, and the views would end up in the wrong fields.
     */
    public MessageItemBinding2(
         ConstraintLayout rootLayout,
            AudioRecordingAttachmentsGroupView audioAttachments,
            ImageView checkmarkView,
            FootnoteView footnoteView,
            GapView gapView,
            Guideline leftContentGuideline,
            Guideline rightContentGuideline,
            MediaAttachmentsGroupView mediaAttachments,
            LinearLayout messageContainer,
            TextView nameTextView,
            TextView timeTextView,
            Space startPadding,
            ViewReactionsView reactionsView,
            MessageReplyView quotedMessageView,
            TextView messageText,
            Space endPadding,
            UserAvatarView leftAvatarView,
            UserAvatarView rightAvatarView
    ) {
        this.rootLayout = rootLayout;

        this.audioAttachments = audioAttachments;
        this.imageView = checkmarkView;
        this.footnoteView = footnoteView;
        this.gapView = gapView;
        this.startGuideline = leftContentGuideline;
        this.endGuideline = rightContentGuideline;
        this.mediaAttachments = mediaAttachments;
        this.container = messageContainer;
        this.authorView = nameTextView;
        this.timeView = timeTextView;
        this.startSpacer = startPadding;
        this.reactionsView = reactionsView;
        this.replyView = quotedMessageView;
        this.textView = messageText;
        this.endSpacer = endPadding;
        this.startAvatar = leftAvatarView;
        this.endAvatar = rightAvatarView;
    }

    @Override  public View getRoot() {
        return rootLayout;
    }

}
