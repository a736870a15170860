/*
 * Inflates a story layout and keeps twenty-two of its child views as fields, so callers reach the
 * StoriesProgressView, the pager, the images and the text without looking them up again. inflate
 * checks the children one by one in a fixed order, stops at the first missing id and throws with
 * that id's resource name; only when every check passes does it call the constructor. Three
 * MaterialTextViews are checked but not stored, so the layout must contain them even though no
 * field exposes them. getRoot returns the FrameLayout at the root of the layout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import jp.shts.android.storiesprogressview.StoriesProgressView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class StoryViewBinding implements ViewBinding {
    /**
     * The inflated root, cast to FrameLayout; getRoot returns it.
     */
    public final FrameLayout rootFrame;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout topLayout;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final ImageView imageFifth;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    public final LinearLayout layoutFourth;
    /**
     * A FrameLayout found below the root, separate from rootFrame.
     */
    public final FrameLayout frameContainer;
    public final ImageView avatarImage;
    /**
     * tapLeft, tapRight, overlayTop and overlayBottom are kept as plain View, so inflate requires
     * no particular widget class for them.
     */
    public final View tapLeft;
    public final View tapRight;
    /**
     * A view class from the storiesprogressview library; inflate casts the found view to it, so
     * that id must be of that class in the layout.
     */
    public final StoriesProgressView storiesProgress;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final View overlayTop;
    public final View overlayBottom;
    /**
     * Found last, so inflate checks it only once every other child exists.
     */
    public final ViewPager2 pager;

    /**
     * Takes the views in the same order in which inflate finds them and stores them as given, with
     * none of the checks that inflate performs.
     */
    public StoryViewBinding(FrameLayout rootFrame, ConstraintLayout bottomLayout, ConstraintLayout topLayout, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ImageView imageFourth, ImageView imageFifth, LinearLayout layoutFirst, LinearLayout layoutSecond, LinearLayout layoutThird, LinearLayout layoutFourth, FrameLayout frameContainer, ImageView avatarImage, View tapLeft, View tapRight, StoriesProgressView storiesProgress, TextView titleText, TextView subtitleText, TextView timeText, View overlayTop, View overlayBottom, ViewPager2 pager) {
        this.rootFrame = rootFrame;
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.frameContainer = frameContainer;
        this.avatarImage = avatarImage;
        this.tapLeft = tapLeft;
        this.tapRight = tapRight;
        this.storiesProgress = storiesProgress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.overlayTop = overlayTop;
        this.overlayBottom = overlayBottom;
        this.pager = pager;
    }

    public static StoryViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with false returns the layout itself rather than the parent; adding it to
        // viewGroup afterwards does the attach by hand and needs a non-null viewGroup when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(2131558447, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // missingId is reassigned just before each lookup, so the final throw names the child
        // whose lookup returned null. For example, if every child up to the pager is present but
        // the pager is absent, missingId holds the pager's id when the chain falls out.
        int missingId = 2131362211;
        // Each lookup searches among the views below the inflated root. A cast throws
        // ClassCastException, not the missing-view message, when the id belongs to a view of
        // another class.
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131362211);
        if (bottomLayout != null) {
            missingId = 2131362213;
            ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131362213);
            if (topLayout != null) {
                // The root is cast only after both ConstraintLayouts are found, so a missing one
                // of those is reported before a wrong root class would be.
                FrameLayout rootFrame = (FrameLayout) inflate;
                missingId = 2131362543;
                // The five images are checked in a fixed order and handed to the constructor in
                // that same order.
                ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(inflate, 2131362543);
                if (imageFirst != null) {
                    missingId = 2131362544;
                    ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(inflate, 2131362544);
                    if (imageSecond != null) {
                        missingId = 2131362545;
                        ImageView imageThird = (ImageView) ViewBindings.findChildViewById(inflate, 2131362545);
                        if (imageThird != null) {
                            missingId = 2131362556;
                            ImageView imageFourth = (ImageView) ViewBindings.findChildViewById(inflate, 2131362556);
                            if (imageFourth != null) {
                                missingId = 2131362559;
                                ImageView imageFifth = (ImageView) ViewBindings.findChildViewById(inflate, 2131362559);
                                if (imageFifth != null) {
                                    missingId = 2131362703;
                                    // The four LinearLayouts are checked after the images; a
                                    // layout missing any of them fails here even if later children
                                    // exist.
                                    LinearLayout layoutFirst = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362703);
                                    if (layoutFirst != null) {
                                        missingId = 2131362708;
                                        LinearLayout layoutSecond = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362708);
                                        if (layoutSecond != null) {
                                            missingId = 2131362716;
                                            LinearLayout layoutThird = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362716);
                                            if (layoutThird != null) {
                                                missingId = 2131362724;
                                                LinearLayout layoutFourth = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362724);
                                                if (layoutFourth != null) {
                                                    missingId = 2131362967;
                                                    FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362967);
                                                    if (frameContainer != null) {
                                                        missingId = 2131362970;
                                                        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(inflate, 2131362970);
                                                        if (avatarImage != null) {
                                                            missingId = 2131363030;
                                                            // Found as a plain View with no cast, so a view of
                                                            // any class with this id passes.
                                                            View tapLeft = ViewBindings.findChildViewById(inflate, 2131363030);
                                                            if (tapLeft != null) {
                                                                missingId = 2131363122;
                                                                View tapRight = ViewBindings.findChildViewById(inflate, 2131363122);
                                                                if (tapRight != null) {
                                                                    missingId = 2131363163;
                                                                    StoriesProgressView storiesProgress = (StoriesProgressView) ViewBindings.findChildViewById(inflate, 2131363163);
                                                                    if (storiesProgress != null) {
                                                                        missingId = 2131363316;
                                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(inflate, 2131363316);
                                                                        // titleText is the first text child; the three
                                                                        // MaterialTextView checks that follow are
                                                                        // interleaved with the TextViews that are stored.
                                                                        if (titleText != null) {
                                                                            // Required text views that are not kept as fields.
                                                                            missingId = 2131363325;
                                                                            if (((MaterialTextView) ViewBindings.findChildViewById(inflate, 2131363325)) != null) {
                                                                                missingId = 2131363342;
                                                                                if (((MaterialTextView) ViewBindings.findChildViewById(inflate, 2131363342)) != null) {
                                                                                    missingId = 2131363343;
                                                                                    // subtitleText is stored as a TextView, while the
                                                                                    // MaterialTextViews checked on either side of it are
                                                                                    // dropped after the check.
                                                                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(inflate, 2131363343);
                                                                                    if (subtitleText != null) {
                                                                                        missingId = 2131363366;
                                                                                        if (((MaterialTextView) ViewBindings.findChildViewById(inflate, 2131363366)) != null) {
                                                                                            missingId = 2131363383;
                                                                                            TextView timeText = (TextView) ViewBindings.findChildViewById(inflate, 2131363383);
                                                                                            if (timeText != null) {
                                                                                                missingId = 2131363504;
                                                                                                View overlayTop = ViewBindings.findChildViewById(inflate, 2131363504);
                                                                                                if (overlayTop != null) {
                                                                                                    missingId = 2131363505;
                                                                                                    View overlayBottom = ViewBindings.findChildViewById(inflate, 2131363505);
                                                                                                    if (overlayBottom != null) {
                                                                                                        missingId = 2131363507;
                                                                                                        // The last required child; only when it is found
                                                                                                        // does the chain reach the constructor.
                                                                                                        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(inflate, 2131363507);
                                                                                                        if (pager != null) {
                                                                                                            // The root and all twenty-two children go into the
                                                                                                            // constructor in field declaration order.
                                                                                                            return new StoryViewBinding(rootFrame, bottomLayout, topLayout, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, layoutFirst, layoutSecond, layoutThird, layoutFourth, frameContainer, avatarImage, tapLeft, tapRight, storiesProgress, titleText, subtitleText, timeText, overlayTop, overlayBottom, pager);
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
        }
        // Single exit for every failed lookup; getResourceName turns missingId into the readable
        // resource name for the message. If attachToParent was true, the view was already added to
        // viewGroup before this throw, because attaching happens ahead of the checks.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }
}
