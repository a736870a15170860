package ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the media archive: add button, list in a refresh layout and the ads text.
 */
public final class FragmentMediaArchiveBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout addButton;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipe;
    public final TextView textAds;

    public FragmentMediaArchiveBinding(ConstraintLayout rootView, LinearLayout addButton, RecyclerView recyclerView, SwipeRefreshLayout swipe, TextView textAds) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.swipe = swipe;
        this.textAds = textAds;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
