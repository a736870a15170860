/*
 * Holds the seventeen views of one message row layout as a ViewBinding, with the ConstraintLayout
 * as the root.
 */
package chat.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;

import androidx.viewbinding.ViewBinding;

public final class MessageItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView authorView;
    public final MaterialCardView bubbleCard;
    public final FootnoteView footnoteView;
    public final GapView gapView;
    public final View reactionsView;
    public final TextView timestampView;
    public final TextView textView;
    public final ProgressBar progressBar;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final TextView nameView;
    public final TextView statusView;
    public final ShapeableImageView attachmentImage;
    public final ImageView avatarView;
    public final View footerView;
    public final View divider;

    /**
     * Arguments are stored by position, and the parameter names do not match the field names. For
     * example, bubbleCard receives avatarImage, avatarView receives the sixth argument statusText,
     * timestampView receives dividerLine and divider receives statusDeliveryView. When you change
     * the parameter order, check each assignment against its type, because fields of the same
     * type, such as the TextViews, can be swapped without a compile error.
     */
    public MessageItemBinding(
            ConstraintLayout rootView,
            TextView nameLabel,
            MaterialCardView avatarImage,
            FootnoteView nameText,
            GapView headerRow,
            ImageView statusText,
            TextView dividerLine,
            ShapeableImageView verticalDivider,
            TextView messageBackground,
            View headerContainer,
            ProgressBar textGroup,
            Guideline metaText,
            Guideline deliveryStatus,
            TextView deletedText,
            TextView deliveryStyle,
            View imageDivider,
            View statusDeliveryView) {
        this.root = rootView;
        this.authorView = nameLabel;
        this.bubbleCard = avatarImage;
        this.footnoteView = nameText;
        this.gapView = headerRow;
        this.avatarView = statusText;
        this.timestampView = dividerLine;
        this.attachmentImage = verticalDivider;
        this.textView = messageBackground;
        this.reactionsView = headerContainer;
        this.progressBar = textGroup;
        this.startGuideline = metaText;
        this.endGuideline = deliveryStatus;
        this.nameView = deletedText;
        this.statusView = deliveryStyle;
        this.footerView = imageDivider;
        this.divider = statusDeliveryView;
    }

    @Override
    public View getRoot() {
        // Always returns the ConstraintLayout passed first, whichever other views are null.
        return this.root;
    }
}
