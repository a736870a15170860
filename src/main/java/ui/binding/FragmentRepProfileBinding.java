/*
 * Collects the views of the representative profile screen under one FrameLayout root: an app bar
 * header with avatar, name and expandable info text, a row of link buttons, detail rows with their
 * texts, loading and empty states, a refresh layout and the lists. The constructor takes
 * thirty-two arguments and assigns each to the field of the same name, doing no lookups or checks,
 * and getRoot returns the frame.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import ir.soldevia.hami.view.ExpandableTextView;
import ir.soldevia.hami.view.InsLoadingView;

/**
 * Binding of the representative profile: header with avatar and info, the link buttons, the detail rows and the lists.
 */
public final class FragmentRepProfileBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppBarLayout appBar;
    /**
     * The six MaterialButton fields are typed alike and differ only by name; avatar is one of
     * these buttons, while the picture view itself is profileImage.
     */
    public final MaterialButton about;
    public final MaterialButton ads;
    public final MaterialButton avatar;
    public final MaterialButton channel;
    public final MaterialButton chats;
    public final MaterialButton groups;
    public final MaterialTextView channelsItem;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout headerLayoutInfo;
    public final ExpandableTextView infoText;
    public final MaterialTextView name;
    public final FloatingActionButton optionFab;
    public final ImageView profileImage;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final LinearLayout row4;
    public final LinearLayout row5;
    /**
     * row2 to row5 are LinearLayouts and the row texts are separate MaterialTextView fields, so
     * hiding a row and setting its text go through different fields.
     */
    public final MaterialTextView rowCount;
    public final InsLoadingView scrollLoading;
    /**
     * items is a DualListBinding, so its list views are reached through that binding, unlike
     * profilePagerP, which is a RecyclerView held directly.
     */
    public final DualListBinding items;
    public final RecyclerView profilePagerP;
    public final SwipeRefreshLayout repProfileSwipe;
    /**
     * There is no row6Text field; the numbering goes from row5Text straight to row7Text.
     */
    public final MaterialTextView row3Text;
    public final MaterialTextView row4Text;
    public final MaterialTextView row5Text;
    public final MaterialTextView row7Text;
    public final MaterialTextView row8Text;
    public final MaterialTextView row9Text;
    public final MaterialTextView row10Text;
    public final LinearLayout repProfileEmptyState;

    /**
     * Many neighbouring arguments share a type, such as the six buttons and the row texts, so a
     * swapped pair still compiles and shows up only as wrong content; the order here follows the
     * field list.
     */
    public FragmentRepProfileBinding(FrameLayout rootView, AppBarLayout appBar, MaterialButton about, MaterialButton ads, MaterialButton avatar, MaterialButton channel, MaterialButton chats, MaterialButton groups, MaterialTextView channelsItem, ConstraintLayout constraintLayout, ConstraintLayout headerLayoutInfo, ExpandableTextView infoText, MaterialTextView name, FloatingActionButton optionFab, ImageView profileImage, LinearLayout row2, LinearLayout row3, LinearLayout row4, LinearLayout row5, MaterialTextView rowCount, InsLoadingView scrollLoading, DualListBinding items, RecyclerView profilePagerP, SwipeRefreshLayout repProfileSwipe, MaterialTextView row3Text, MaterialTextView row4Text, MaterialTextView row5Text, MaterialTextView row7Text, MaterialTextView row8Text, MaterialTextView row9Text, MaterialTextView row10Text, LinearLayout repProfileEmptyState) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.about = about;
        this.ads = ads;
        this.avatar = avatar;
        this.channel = channel;
        this.chats = chats;
        this.groups = groups;
        this.channelsItem = channelsItem;
        this.constraintLayout = constraintLayout;
        this.headerLayoutInfo = headerLayoutInfo;
        this.infoText = infoText;
        this.name = name;
        this.optionFab = optionFab;
        this.profileImage = profileImage;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.rowCount = rowCount;
        this.scrollLoading = scrollLoading;
        this.items = items;
        this.profilePagerP = profilePagerP;
        this.repProfileSwipe = repProfileSwipe;
        this.row3Text = row3Text;
        this.row4Text = row4Text;
        this.row5Text = row5Text;
        this.row7Text = row7Text;
        this.row8Text = row8Text;
        this.row9Text = row9Text;
        this.row10Text = row10Text;
        this.repProfileEmptyState = repProfileEmptyState;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
