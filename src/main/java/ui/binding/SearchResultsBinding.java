package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import io.getstream.chat.android.ui.feature.search.list.SearchResultListView;
import androidx.viewbinding.ViewBinding;

/**
 * Shared by several layouts; variant decides the cast in getRoot, and the view fields not used by
 * a layout may stay null.
 */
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
        // Cases 0 to 5 cast container to each layout's root type; any other variant expects a
        // SearchResultListView root, otherwise ClassCastException.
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
}
