/*
 * Holds a root and up to four child references for several message layouts behind a single
 * ViewBinding type. Constructors fix kind at 0, 2, 7, 9 or 10, or take any kind through the
 * general constructor, and they store their arguments in the generic fields by position. getRoot
 * casts according to kind. For kind 10 the root is held in primaryView rather than parent.
 */
package chat.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.SingleReactionView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

import androidx.viewbinding.ViewBinding;

public final class MessageViewBinding implements ViewBinding {
    public final int kind;
    /**
     * Typed Object, so it can hold a view or, through the general constructor, any value such as
     * an adapter.
     */
    public final Object extra;
    public final View primaryView;
    public final ViewGroup parent;
    public final View secondaryView;
    public final View tertiaryView;

    public MessageViewBinding(CardView root, TextView text, CardView time, TextView author, TextView status, TextView edited) {
        this.kind = 0;
        this.parent = root;
        this.primaryView = text;
        this.extra = author;
        this.secondaryView = status;
        this.tertiaryView = edited;
    }

    /**
     * The caller-chosen n must suit root. With 1 and 3 to 9, parent is cast to ConstraintLayout.
     * With 0 and 2 the cast is to CardView and FrameLayout, so those values fail. Values outside 0
     * to 9 return separator, which must then be a ConstraintLayout.
     */
    public MessageViewBinding(ConstraintLayout root, View separator, Object adapter, View recycler, View progress, int n) {
        this.kind = n;
        this.parent = root;
        this.primaryView = separator;
        this.extra = adapter;
        this.secondaryView = recycler;
        this.tertiaryView = progress;
    }

    /**
     * Kind 2: parent is the FrameLayout view; tertiaryView receives p and extra receives body.
     */
    public MessageViewBinding(FrameLayout view, FrameLayout p, TextView c, TextView body, TextView inner) {
        this.kind = 2;
        this.parent = view;
        this.tertiaryView = p;
        this.primaryView = c;
        this.extra = body;
        this.secondaryView = inner;
    }

    public MessageViewBinding(ConstraintLayout root, TextView replyMessage, ImageView replyImage, UserAvatarView replyAvatar, TextView replyText) {
        this.kind = 7;
        this.parent = root;
        this.primaryView = replyMessage;
        this.secondaryView = replyImage;
        this.tertiaryView = replyAvatar;
        this.extra = replyText;
    }

    /**
     * Kind 10 swaps roles: root goes to primaryView and the CardView to parent, because getRoot's
     * default branch returns primaryView.
     */
    public MessageViewBinding(ConstraintLayout root, CardView deletedContainer, ImageView deletedText, ImageButton deletedStatus, ShapeableImageView deletedIcon) {
        this.kind = 10;
        this.primaryView = root;
        this.parent = deletedContainer;
        this.extra = deletedText;
        this.secondaryView = deletedStatus;
        this.tertiaryView = deletedIcon;
    }

    /**
     * Kind 9: extra receives the mediaThumb ConstraintLayout and primaryView receives the TextView
     * mediaIcon.
     */
    public MessageViewBinding(ConstraintLayout root, ConstraintLayout mediaThumb, UserAvatarView mediaContainer, TextView mediaIcon, SingleReactionView mediaGroup) {
        this.kind = 9;
        this.parent = root;
        this.extra = mediaThumb;
        this.secondaryView = mediaContainer;
        this.primaryView = mediaIcon;
        this.tertiaryView = mediaGroup;
    }

    @Override
    public View getRoot() {
        switch (this.kind) {
            // Reached by kind 10 and by any value outside 0 to 9.
            default: {
                return (ConstraintLayout)this.primaryView;
            }
            case 0: {
                return (CardView)this.parent;
            }
            case 1: {
                return (ConstraintLayout)this.parent;
            }
            case 2: {
                return (FrameLayout)this.parent;
            }
            case 3: {
                return (ConstraintLayout)this.parent;
            }
            case 4: {
                return (ConstraintLayout)this.parent;
            }
            case 5: {
                return (ConstraintLayout)this.parent;
            }
            case 6: {
                return (ConstraintLayout)this.parent;
            }
            case 7: {
                return (ConstraintLayout)this.parent;
            }
            case 8: {
                return (ConstraintLayout)this.parent;
            }
            // Case 9 falls through to the ConstraintLayout cast of parent below.
            case 9: 
        }
        return (ConstraintLayout)this.parent;
    }
}
