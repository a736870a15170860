/*
 * Shared binding for several layouts, told apart by variant, that keeps a root ViewGroup, a main
 * view and two children typed as Object so they can hold either views or nested bindings. bind
 * builds variant 3, a LinearLayout with an icon and a label. inflate builds variant 5, a frame
 * holding two sections: it first wraps the header section as a variant 4 ItemHeaderBinding, then
 * builds a ChannelItemBinding for the item section, and stores both as the children. Every lookup
 * failure throws with the resource name of the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import channels.ChannelItemBinding;
import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView;
import io.getstream.chat.android.ui.widgets.typing.TypingIndicatorView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemHeaderBinding implements ViewBinding {
    // Selects which layout this shared binding class stands for.
    public final int variant;
    public final ViewGroup rootLayout;
    public final View mainView;
    /**
     * firstChild and secondChild depend on the variant. Variant 3 holds an ImageView and a
     * TextView, variant 4 holds two ImageViews, and variant 5 holds the nested header and item
     * bindings, so readers must cast according to variant.
     */
    public final Object firstChild;
    public final Object secondChild;

    public ItemHeaderBinding(ViewGroup rootLayout, View mainView, Object firstChild, Object secondChild, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.mainView = mainView;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
    }

    public static ItemHeaderBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException rather than the missing-view message.
        LinearLayout linearLayout = (LinearLayout) view;
        // missingId is moved to each child's id just before that child is looked up. For example,
        // if the icon is found but the label is not, the throw names the label's id.
        int missingId = 2131362502;
        ImageView imageViewIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362502);
        if (imageViewIcon != null) {
            missingId = 2131362504;
            TextView textViewLabel = (TextView) ViewBindings.findChildViewById(view, 2131362504);
            if (textViewLabel != null) {
                // The LinearLayout serves as both rootLayout and mainView.
                return new ItemHeaderBinding(linearLayout, linearLayout, imageViewIcon, textViewLabel, 3);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated unattached, and this method takes no attach flag, so adding the returned frame
        // to a parent is left to the caller.
        View inflate = layoutInflater.inflate(2131558732, viewGroup, false);
        FrameLayout frameLayout = (FrameLayout) inflate;
        int missingId = 2131362599;
        // findChildViewById searches among the views below the given root, so the header's own
        // children are then looked up under headerView rather than under the frame.
        View headerView = ViewBindings.findChildViewById(inflate, 2131362599);
        if (headerView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) headerView;
            // Frame-level lookups use missingId, while lookups inside a section use
            // headerMissingId or itemMissingId, so each failure message is resolved through the
            // view that was searched.
            int headerMissingId = 2131362257;
            ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(headerView, 2131362257);
            if (headerIcon != null) {
                headerMissingId = 2131362823;
                ImageView headerTitle = (ImageView) ViewBindings.findChildViewById(headerView, 2131362823);
                if (headerTitle != null) {
                    // The header section is wrapped as its own variant 4 binding before the item
                    // section is checked, and its ConstraintLayout serves as both root and main
                    // view.
                    ItemHeaderBinding headerBinding = new ItemHeaderBinding(constraintLayout, constraintLayout, headerIcon, headerTitle, 4);
                    missingId = 2131362601;
                    View itemView = ViewBindings.findChildViewById(inflate, 2131362601);
                    if (itemView != null) {
                        int itemMissingId = 2131362151;
                        ChannelAvatarView avatarView = (ChannelAvatarView) ViewBindings.findChildViewById(itemView, 2131362151);
                        if (avatarView != null) {
                            itemMissingId = 2131362158;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(itemView, 2131362158);
                            if (titleView != null) {
                                itemMissingId = 2131362314;
                                TextView subtitleView = (TextView) ViewBindings.findChildViewById(itemView, 2131362314);
                                if (subtitleView != null) {
                                    // The item section is cast to ConstraintLayout only after
                                    // three of its children are found. It is passed twice to
                                    // ChannelItemBinding.
                                    ConstraintLayout itemLayout = (ConstraintLayout) itemView;
                                    itemMissingId = 2131362515;
                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(itemView, 2131362515);
                                    if (guideline != null) {
                                        itemMissingId = 2131362646;
                                        TextView timestampLeft = (TextView) ViewBindings.findChildViewById(itemView, 2131362646);
                                        if (timestampLeft != null) {
                                            itemMissingId = 2131362647;
                                            TextView timestampRight = (TextView) ViewBindings.findChildViewById(itemView, 2131362647);
                                            if (timestampRight != null) {
                                                itemMissingId = 2131362808;
                                                ImageView ticksLeft = (ImageView) ViewBindings.findChildViewById(itemView, 2131362808);
                                                if (ticksLeft != null) {
                                                    itemMissingId = 2131362852;
                                                    ImageView ticksRight = (ImageView) ViewBindings.findChildViewById(itemView, 2131362852);
                                                    if (ticksRight != null) {
                                                        itemMissingId = 2131362994;
                                                        TextView unreadCountView = (TextView) ViewBindings.findChildViewById(itemView, 2131362994);
                                                        if (unreadCountView != null) {
                                                            itemMissingId = 2131363138;
                                                            View userSeparator = ViewBindings.findChildViewById(itemView, 2131363138);
                                                            if (userSeparator != null) {
                                                                itemMissingId = 2131363461;
                                                                TypingIndicatorView typingIndicatorView = (TypingIndicatorView) ViewBindings.findChildViewById(itemView, 2131363461);
                                                                if (typingIndicatorView != null) {
                                                                    itemMissingId = 2131363472;
                                                                    TextView userTypingLabel = (TextView) ViewBindings.findChildViewById(itemView, 2131363472);
                                                                    if (userTypingLabel != null) {
                                                                        // The arguments follow the order in which the
                                                                        // lookups ran; each is non-null here, because any
                                                                        // failed lookup leaves the nesting before this
                                                                        // point.
                                                                        ChannelItemBinding itemBinding = new ChannelItemBinding(itemLayout, avatarView, titleView, subtitleView, itemLayout, guideline, timestampLeft, timestampRight, ticksLeft, ticksRight, unreadCountView, userSeparator, typingIndicatorView, userTypingLabel);
                                                                        // Variant 5 keeps the FrameLayout as both root and
                                                                        // main view, and the two nested bindings as
                                                                        // children.
                                                                        return new ItemHeaderBinding(frameLayout, frameLayout, headerBinding, itemBinding, 5);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when the item section exists but one of its children is missing;
                        // itemMissingId names the first absent child.
                        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(itemMissingId)));
                    }
                    // Reached when the header section is complete but the item section is missing;
                    // missingId was already moved to that section's id.
                    throw new NullPointerException("Missing required view with ID: ".concat(frameLayout.getResources().getResourceName(missingId)));
                }
            }
            // The header section exists but lacks its icon or its second image; headerMissingId
            // tells which one.
            throw new NullPointerException("Missing required view with ID: ".concat(constraintLayout.getResources().getResourceName(headerMissingId)));
        }
        // The header section itself is missing, so missingId still holds its id.
        throw new NullPointerException("Missing required view with ID: ".concat(frameLayout.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        // Every variant except 1, 3 and 5 casts to ConstraintLayout, default included. The cast
        // fails at run time if rootLayout was built with a different class for that variant.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootLayout;
            case 1:
                return (RelativeLayout) this.rootLayout;
            case 2:
                return (ConstraintLayout) this.rootLayout;
            case 3:
                return (LinearLayout) this.rootLayout;
            case 4:
                return (ConstraintLayout) this.rootLayout;
            case 5:
                return (FrameLayout) this.rootLayout;
            case 6:
                return (ConstraintLayout) this.rootLayout;
            case 7:
                return (ConstraintLayout) this.rootLayout;
            case 8:
                return (ConstraintLayout) this.rootLayout;
            case 9:
                return (ConstraintLayout) this.rootLayout;
            case 10:
                return (ConstraintLayout) this.rootLayout;
            case 11:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }
}
