/*
 * Holds the media detail sheet's views as given by the caller: the root, an avatar, four
 * image-view action buttons, the own-story button, the owner row with its icon and text, the
 * viewers header with its count text and progress bar, and a nested FragmentFollowingBinding for
 * the viewers list. The constructor only stores the fourteen references; it does no lookups and no
 * null checks.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the media detail sheet: owner line or own-story button, the action buttons
 * (download, save, delete, close) and the viewers list with its count.
 */
public final class MediaDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView avatarImage;
    public final ImageView closeButton;
    public final ImageView deleteButton;
    public final ImageView downloadButton;
    public final ImageView saveButton;
    public final MaterialButton ownStoryButton;
    public final LinearLayout ownerLayout;
    public final ImageView ownerIcon;
    public final TextView ownerText;
    public final LinearLayout viewersHeader;
    public final TextView visitorCountText;
    public final ProgressBar viewersProgress;
    /**
     * This is a whole nested binding rather than a single view, so the list's own views are
     * reached through its fields.
     */
    public final FragmentFollowingBinding viewersList;

    public MediaDetailBinding(ConstraintLayout rootView, ImageView avatarImage, ImageView closeButton,
            ImageView deleteButton, ImageView downloadButton, ImageView saveButton,
            MaterialButton ownStoryButton, LinearLayout ownerLayout, ImageView ownerIcon,
            TextView ownerText, LinearLayout viewersHeader, TextView visitorCountText,
            ProgressBar viewersProgress, FragmentFollowingBinding viewersList) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.closeButton = closeButton;
        this.deleteButton = deleteButton;
        this.downloadButton = downloadButton;
        this.saveButton = saveButton;
        this.ownStoryButton = ownStoryButton;
        this.ownerLayout = ownerLayout;
        this.ownerIcon = ownerIcon;
        this.ownerText = ownerText;
        this.viewersHeader = viewersHeader;
        this.visitorCountText = visitorCountText;
        this.viewersProgress = viewersProgress;
        this.viewersList = viewersList;
    }

    @Override
    public View getRoot() {
        // Unlike the sibling bindings, the declared return type is plain View, so callers that
        // need the ConstraintLayout use rootView instead.
        return rootView;
    }
}
