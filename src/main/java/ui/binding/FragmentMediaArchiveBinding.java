package ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import ir.soldevia.hami.R;

/**
 * Binding of the media archive: add button, list in a refresh layout and the ads text.
 */
public final class FragmentMediaArchiveBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout addButton;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipe;
    public final TextView textAds;
    /** The refresh layout under the name the archive screen uses (same view as [swipe]). */
    public final SwipeRefreshLayout refreshLayout;
    /** The archive's own progress bar, shown by its paging state handler. */
    public final ProgressBar progressBar;
    /** Shown when the archive holds no posts. */
    public final TextView emptyView;

    public FragmentMediaArchiveBinding(ConstraintLayout rootView, LinearLayout addButton, RecyclerView recyclerView, SwipeRefreshLayout swipe, TextView textAds) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.swipe = swipe;
        this.textAds = textAds;
        // Same object as swipe, so a listener or refreshing state set through either name applies
        // to the one view.
        this.refreshLayout = swipe;
        // findViewById returns null when no view under rootView has this id, so progressBar and
        // emptyView can be null.
        this.progressBar = rootView.findViewById(R.id.archive_progress);
        this.emptyView = rootView.findViewById(R.id.archive_empty);
    }

    public static FragmentMediaArchiveBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Delegates to MediaArchiveBindingInflater with the same three arguments.
        return app.ui.MediaArchiveBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
