/*
 * Inflates a summary card layout into a caller-supplied FrameLayout and exposes its title, card
 * and RecyclerView children as final fields. inflate attaches the layout to the parent, then looks
 * up the three children one after another. getRoot returns the parent itself, because the layout
 * is attached to it rather than wrapped in its own root.
 */
package chat.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ir.soldevia.hami.R;

public final class CardListBinding implements ViewBinding {
    public final ViewGroup root;

    public final TextView titleView;

    public final MaterialCardView cardView;

    public final RecyclerView cardRecyclerView;

    public CardListBinding(
            ViewGroup rootView,
            TextView summaryCardTitle,
            MaterialCardView summaryCard,
            RecyclerView summaryRecyclerView
    ) {
        this.root = rootView;
        this.titleView = summaryCardTitle;
        this.cardView = summaryCard;
        this.cardRecyclerView = summaryRecyclerView;
    }

    public static CardListBinding inflate(LayoutInflater inflater, FrameLayout parent) {
        // With a non-null root, this inflate overload attaches the new views to parent, so the
        // lookups below search inside parent.
        inflater.inflate(R.layout.custom_component_summary_layout, parent);
        // id always holds the view currently being looked up, so a failed lookup reports the first
        // missing child; for example, if the title is found but the card is not, the message names
        // R.id.summaryCard.
        int id = R.id.summaryCardTitle;
        TextView summaryCardTitle = (TextView) ViewBindings.findChildViewById(parent, R.id.summaryCardTitle);
        if (summaryCardTitle != null) {
            id = R.id.summaryCard;
            MaterialCardView summaryCard = (MaterialCardView) ViewBindings.findChildViewById(parent, R.id.summaryCard);
            if (summaryCard != null) {
                id = R.id.summaryRecyclerView;
                RecyclerView summaryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(parent, R.id.summaryRecyclerView);
                if (summaryRecyclerView != null) {
                    // parent becomes the binding root, since no separate root view is created.
                    return new CardListBinding(parent, summaryCardTitle, summaryCard, summaryRecyclerView);
                }
            }
        }
        String resourceName = parent.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public View getRoot() {
        return root;
    }
}
