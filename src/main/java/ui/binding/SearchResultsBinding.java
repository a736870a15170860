/*
 * Shared binding for several layouts, told apart by variant, with a root container and five
 * generic view slots whose meaning depends on the layout. getRoot casts the container to the root
 * class of the chosen variant, so a mismatched variant throws ClassCastException. inflate is the
 * only factory here and builds variant 0, whose slots hold the payment row's text views in an
 * order that does not follow the slot names.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import io.getstream.chat.android.ui.feature.search.list.SearchResultListView;
import androidx.viewbinding.ViewBinding;

import ir.soldevia.hami.R;

public final class SearchResultsBinding implements ViewBinding {
    // Selects which layout this shared binding class stands for.
    public final int variant;
    public final ViewGroup container;
    public final View cardContainer;
    public final View listView;
    public final View scrollContainer;
    public final View contentView;
    public final View emptyView;

    public SearchResultsBinding(ViewGroup container, View cardContainer, View listView, View scrollContainer, View contentView, View emptyView, int variant) {
        this.variant = variant;
        this.container = container;
        this.cardContainer = cardContainer;
        this.listView = listView;
        this.scrollContainer = scrollContainer;
        this.contentView = contentView;
        this.emptyView = emptyView;
    }

    @Override
    public final View getRoot() {
        // Variants 4 and 5 both cast to ConstraintLayout; any variant above 5 falls to default and
        // is treated as a SearchResultListView.
        switch (this.variant) {
            case 0:
                return (MaterialCardView) this.container;
            case 1:
                return (ScrollView) this.container;
            case 2:
                return (LinearLayout) this.container;
            case 3:
                return (FrameLayout) this.container;
            case 4:
                return (ConstraintLayout) this.container;
            case 5:
                return (ConstraintLayout) this.container;
            default:
                return (SearchResultListView) this.container;
        }
    }

    /**
     * Inflates a payment history row (variant 0, a card): the title in emptyView, the transaction
     * id in listView, the total in cardContainer, the date in scrollContainer and the status in
     * contentView, all TextViews.
     */
    public static SearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the card itself rather than the parent; when attachToParent
        // is true, the card is added to parent afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments follow constructor order, so payment_total fills cardContainer and
        // payment_title fills emptyView. These views come from findViewById and are not checked
        // for null here.
        return new SearchResultsBinding(
                (MaterialCardView) root,
                root.findViewById(R.id.payment_total),
                root.findViewById(R.id.payment_tid),
                root.findViewById(R.id.payment_date),
                root.findViewById(R.id.payment_status),
                root.findViewById(R.id.payment_title),
                0);
    }
}
