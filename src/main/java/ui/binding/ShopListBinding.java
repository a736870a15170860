package ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included list on the home screen: the list itself, under both names its callers
 * read (ShopFragment reads recycler, ShopFragmentObserver recyclerView).
 */
public final class ShopListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * All three fields hold the same RecyclerView, so setting an adapter through one name is seen
     * through the others.
     */
    private ShopListBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        this.recycler = rootView;
        this.recyclerView = rootView;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopListBinding bind(@NonNull View view) {
        // The included view must itself be the RecyclerView; anything else throws
        // ClassCastException.
        return new ShopListBinding((RecyclerView) view);
    }
}
