/*
 * Holds the statistics screen's views: the root, a card, an icon, a scroll view and four text
 * views, all passed in by the caller and stored unchanged. The binding does no lookups and no null
 * checks, so whatever the caller passes, including null, is what the fields hold.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the statistics screen: a card with an icon and the four counters in a scroll view.
 */
public final class FragmentStatisticsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialCardView card;
    public final ImageView icon;
    public final ScrollView scrollView;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;

    public FragmentStatisticsBinding(ConstraintLayout rootView, MaterialCardView card, ImageView icon, ScrollView scrollView, TextView text1, TextView text2, TextView text3, TextView text4) {
        this.rootView = rootView;
        this.card = card;
        this.icon = icon;
        this.scrollView = scrollView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the constructor's root with its exact type.
        return this.rootView;
    }
}
