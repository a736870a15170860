/*
 * Gathers the inquiry screen's views in one object. Nineteen references come in through the
 * constructor, and two more, the status card and its text, are found by id inside the root. The
 * participants section is held as a nested DualListBinding, so its own views are reached through
 * that binding. getRoot returns the coordinator layout at the top.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the inquiry screen: inquiry details, images, participants and the action buttons.
 */
public final class FragmentInquiryBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomAppBar;
    public final MaterialButton btnChat;
    public final MaterialButton btnRate;
    public final MaterialButton btnRequest;
    public final MaterialCardView buttonsContainer;
    public final View infoView;
    public final FrameLayout imagesContainer;
    public final DualListBinding participantsLayout;
    public final NestedScrollView scrollView;
    public final TabLayout tabLayout;
    public final MaterialTextView tvAmount;
    public final MaterialTextView tvCategory;
    public final MaterialTextView tvDate;
    public final MaterialTextView tvDescription;
    public final TextView tvParticipantsTitle;
    public final MaterialTextView tvTitle;
    public final MaterialTextView submitButton;
    public final ViewPager2 viewPager;
    /** Status chip of the inquiry (card and its text), looked up in the inflated layout. */
    public final MaterialCardView cardStatus;
    public final MaterialTextView tvStatus;

    /**
     * Stores each argument as given, then runs the two lookups; those search rootView, so it must
     * already hold the inflated layout for the status views to be found.
     */
    public FragmentInquiryBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, MaterialButton btnChat, MaterialButton btnRate, MaterialButton btnRequest, MaterialCardView buttonsContainer, View infoView, FrameLayout imagesContainer, DualListBinding participantsLayout, NestedScrollView scrollView, TabLayout tabLayout, MaterialTextView tvAmount, MaterialTextView tvCategory, MaterialTextView tvDate, MaterialTextView tvDescription, TextView tvParticipantsTitle, MaterialTextView tvTitle, MaterialTextView submitButton, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.btnChat = btnChat;
        this.btnRate = btnRate;
        this.btnRequest = btnRequest;
        this.buttonsContainer = buttonsContainer;
        this.infoView = infoView;
        this.imagesContainer = imagesContainer;
        this.participantsLayout = participantsLayout;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.tvAmount = tvAmount;
        this.tvCategory = tvCategory;
        this.tvDate = tvDate;
        this.tvDescription = tvDescription;
        this.tvParticipantsTitle = tvParticipantsTitle;
        this.tvTitle = tvTitle;
        this.submitButton = submitButton;
        this.viewPager = viewPager;
        // findViewById searches rootView and everything below it and returns null for an id it
        // cannot find, so cardStatus and tvStatus are null when the layout lacks cardContent or
        // textStatus.
        this.cardStatus = rootView.findViewById(ir.soldevia.hami.R.id.cardContent);
        this.tvStatus = rootView.findViewById(ir.soldevia.hami.R.id.textStatus);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
