/*
 * Builds the my-stories binding from activity_my_stories: inflate creates the tree, and bind
 * requires its RecyclerView and casts the root to LinearLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.soldevia.hami.R;

/** Binding of the my-stories grid (layout activity_my_stories). */
public final class MyStoriesBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private MyStoriesBinding2(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyStoriesBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes get no layout params here and
        // the caller attaches the returned root itself.
        return bind(inflater.inflate(R.layout.activity_my_stories, null, false));
    }

    /** Binds an inflated activity_my_stories; throws naming the list if it is missing. */
    @NonNull
    public static MyStoriesBinding2 bind(@NonNull View view) {
        int id = R.id.myStoriesList;
        // This is the only required view; if it is absent, the code below throws a
        // NullPointerException naming myStoriesList instead of returning a binding.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            return new MyStoriesBinding2((LinearLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
