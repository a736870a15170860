/*
 * Exposes the contact screen's scroll view and its eight cards, numbered card1 to card8, as final
 * fields so a screen can attach a click action to each one. The constructor stores every view as
 * passed, and getRoot returns the scroll view that holds them.
 */
package ui.binding;

import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the communication (contact) screen: eight clickable cards.
 */
public final class FragmentCommunicationBinding implements ViewBinding {
    public final ScrollView rootView;
    public final MaterialCardView card1;
    public final MaterialCardView card2;
    public final MaterialCardView card3;
    public final MaterialCardView card4;
    public final MaterialCardView card5;
    public final MaterialCardView card6;
    public final MaterialCardView card7;
    public final MaterialCardView card8;

    /**
     * Arguments map to fields by position, so swapping two card arguments swaps which card each
     * field names.
     */
    public FragmentCommunicationBinding(ScrollView rootView, MaterialCardView card1, MaterialCardView card2, MaterialCardView card3, MaterialCardView card4, MaterialCardView card5, MaterialCardView card6, MaterialCardView card7, MaterialCardView card8) {
        this.rootView = rootView;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
        this.card5 = card5;
        this.card6 = card6;
        this.card7 = card7;
        this.card8 = card8;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
