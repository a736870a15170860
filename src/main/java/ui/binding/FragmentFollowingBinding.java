/*
 * Holds the following list's views: the message layout cliMessage and the recycler view with the
 * entries. Both are stored with the root as passed, and getRoot returns the constraint layout.
 */
package ui.binding;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the following list: the message layout and the list.
 */
public final class FragmentFollowingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout cliMessage;
    public final RecyclerView recyclerView;

    public FragmentFollowingBinding(ConstraintLayout rootView, LinearLayout cliMessage, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cliMessage = cliMessage;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
