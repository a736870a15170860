/*
 * Builds the representative profile binding from fragment_rep_profile: inflate creates the tree,
 * and bind finds twenty-one views under the root, in the order the fields are declared, before
 * calling the private constructor. Every lookup must succeed; the first one that fails ends the
 * search and throws a NullPointerException carrying that view's resource name. The highlights
 * RecyclerView is wrapped in a DualListBinding, and the swipe layout is stored under two field
 * names, swipeRefresh and refreshLayout, so code using either name acts on one view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ir.soldevia.hami.R;
import ir.soldevia.hami.view.InsLoadingView;

/**
 * Binding of the representative profile screen (layout fragment_rep_profile): header with the story
 * avatar, name, description, phone and link, the follow/followers/message/email/pages/support/edit
 * buttons, the posts/products tabs and the highlights row inside a swipe-refresh layout.
 */
public final class RepProfileBinding implements ViewBinding {
    /**
     * The inflated layout's root, cast from the bound view, so the layout's root element has to be
     * a FrameLayout or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView addStoryIcon;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final InsLoadingView avatarView;
    @NonNull
    public final MaterialTextView descriptionText;
    @NonNull
    public final MaterialButton editButton;
    @NonNull
    public final MaterialButton emailButton;
    @NonNull
    public final MaterialButton followButton;
    @NonNull
    public final MaterialTextView followerCountText;
    @NonNull
    public final MaterialButton followersButton;
    @NonNull
    public final MaterialTextView headerTitle;
    /**
     * Not a raw view: bind wraps the rep_highlights RecyclerView, passing the list as both view
     * arguments and 0 as the third.
     */
    @NonNull
    public final DualListBinding highlights;
    @NonNull
    public final MaterialTextView linkText;
    @NonNull
    public final MaterialButton messageButton;
    @NonNull
    public final MaterialButton moreButton;
    @NonNull
    public final MaterialTextView nameText;
    @NonNull
    public final MaterialButton pagesButton;
    @NonNull
    public final MaterialTextView phoneText;
    @NonNull
    public final MaterialTextView postsTab;
    @NonNull
    public final MaterialTextView productsTab;
    @NonNull
    public final MaterialButton supportButton;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /** The refresh layout under the name the tab switch listener uses (same view as swipeRefresh). */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private RepProfileBinding(@NonNull FrameLayout rootView, @NonNull ImageView addStoryIcon,
            @NonNull AppBarLayout appBar, @NonNull InsLoadingView avatarView,
            @NonNull MaterialTextView descriptionText, @NonNull MaterialButton editButton,
            @NonNull MaterialButton emailButton, @NonNull MaterialButton followButton,
            @NonNull MaterialTextView followerCountText, @NonNull MaterialButton followersButton,
            @NonNull MaterialTextView headerTitle, @NonNull DualListBinding highlights,
            @NonNull MaterialTextView linkText, @NonNull MaterialButton messageButton,
            @NonNull MaterialButton moreButton, @NonNull MaterialTextView nameText,
            @NonNull MaterialButton pagesButton, @NonNull MaterialTextView phoneText,
            @NonNull MaterialTextView postsTab, @NonNull MaterialTextView productsTab,
            @NonNull MaterialButton supportButton, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.addStoryIcon = addStoryIcon;
        this.appBar = appBar;
        this.avatarView = avatarView;
        this.descriptionText = descriptionText;
        this.editButton = editButton;
        this.emailButton = emailButton;
        this.followButton = followButton;
        this.followerCountText = followerCountText;
        this.followersButton = followersButton;
        this.headerTitle = headerTitle;
        this.highlights = highlights;
        this.linkText = linkText;
        this.messageButton = messageButton;
        this.moreButton = moreButton;
        this.nameText = nameText;
        this.pagesButton = pagesButton;
        this.phoneText = phoneText;
        this.postsTab = postsTab;
        this.productsTab = productsTab;
        this.supportButton = supportButton;
        this.swipeRefresh = swipeRefresh;
        // refreshLayout gets the very same object as swipeRefresh, so setting the refreshing state
        // or a listener through one shows through the other.
        this.refreshLayout = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RepProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the root gets layout params from parent but is added only
        // once, below; attachToParent true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.fragment_rep_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing view throws with the root already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static RepProfileBinding bind(@NonNull View rootView) {
        // id starts at the first view and is overwritten before each later lookup; on any failure
        // it holds the id that was just missing.
        int id = R.id.rep_add_story_icon;
        // Each break missing leaves the block and skips every remaining lookup, so only the first
        // missing view is reported; for example, if both the email and support buttons are absent,
        // the message names rep_email_button.
        missing:
        {
            // findChildViewById searches the root's children and their descendants, so a view can
            // sit at any depth under rootView, including inside appBar.
            ImageView addStoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (addStoryIcon == null) break missing;
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missing;
            id = R.id.story_view_avatar;
            InsLoadingView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) break missing;
            id = R.id.rep_description_text;
            MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missing;
            id = R.id.rep_edit_button;
            MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) break missing;
            id = R.id.rep_email_button;
            MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) break missing;
            id = R.id.rep_follow_button;
            MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) break missing;
            id = R.id.rep_follower_count_text;
            MaterialTextView followerCountText = ViewBindings.findChildViewById(rootView, id);
            if (followerCountText == null) break missing;
            id = R.id.rep_followers_button;
            MaterialButton followersButton = ViewBindings.findChildViewById(rootView, id);
            if (followersButton == null) break missing;
            id = R.id.rep_header_title;
            MaterialTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) break missing;
            id = R.id.rep_highlights;
            RecyclerView highlightsList = ViewBindings.findChildViewById(rootView, id);
            if (highlightsList == null) break missing;
            // The wrapper is built right after its list is found, before the later lookups; if a
            // later view is missing, the wrapper is simply dropped when the exception is thrown.
            DualListBinding highlights = new DualListBinding(highlightsList, highlightsList, 0);
            id = R.id.rep_link_text;
            MaterialTextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) break missing;
            id = R.id.rep_message_button;
            MaterialButton messageButton = ViewBindings.findChildViewById(rootView, id);
            if (messageButton == null) break missing;
            id = R.id.rep_more_button;
            MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) break missing;
            id = R.id.rep_name_text;
            MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missing;
            id = R.id.rep_pages_button;
            MaterialButton pagesButton = ViewBindings.findChildViewById(rootView, id);
            if (pagesButton == null) break missing;
            id = R.id.rep_phone_text;
            MaterialTextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) break missing;
            id = R.id.rep_posts_tab;
            MaterialTextView postsTab = ViewBindings.findChildViewById(rootView, id);
            if (postsTab == null) break missing;
            id = R.id.rep_products_tab;
            MaterialTextView productsTab = ViewBindings.findChildViewById(rootView, id);
            if (productsTab == null) break missing;
            id = R.id.rep_support_button;
            MaterialButton supportButton = ViewBindings.findChildViewById(rootView, id);
            if (supportButton == null) break missing;
            id = R.id.rep_swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) break missing;
            // All twenty-one views have been found at this point; the cast to FrameLayout is the
            // only step left that can fail.
            return new RepProfileBinding((FrameLayout) rootView, addStoryIcon, appBar, avatarView,
                    descriptionText, editButton, emailButton, followButton, followerCountText,
                    followersButton, headerTitle, highlights, linkText, messageButton, moreButton,
                    nameText, pagesButton, phoneText, postsTab, productsTab, supportButton,
                    swipeRefresh);
        }
        // getResourceName turns the numeric id into its full resource name for the message. This
        // line is reached only by a break, never by falling through, because the block ends in a
        // return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
