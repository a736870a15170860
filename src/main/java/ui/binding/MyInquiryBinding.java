/*
 * Builds the inquiries screen binding: inflate creates fragment_my_inquiry, and bind checks four
 * views in order: the list, the state row, the retry button inside that row, and the swipe layout.
 * The list is wrapped in a DualListBinding and the state row with its button in a
 * RetryStateBinding, so callers reach them through those nested bindings. Any missing view aborts
 * with a NullPointerException that names it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.soldevia.hami.R;

/**
 * Binding of the own inquiries list (layout fragment_my_inquiry): the list inside a swipe-refresh
 * layout and the retry state row.
 */
public final class MyInquiryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final DualListBinding listLayout;
    @NonNull
    public final RetryStateBinding stateLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private MyInquiryBinding(@NonNull FrameLayout rootView, @NonNull DualListBinding listLayout,
            @NonNull RetryStateBinding stateLayout, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.listLayout = listLayout;
        this.stateLayout = stateLayout;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyInquiryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the addView below is the only attachment;
        // attachToParent true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.fragment_my_inquiry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyInquiryBinding bind(@NonNull View rootView) {
        int id = R.id.my_inquiry_list;
        // The labeled block gives every failed check one exit: break missing jumps to the throw
        // below with id set to the view that was just searched for.
        missing:
        {
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missing;
            id = R.id.my_inquiry_state;
            LinearLayout state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) break missing;
            id = R.id.my_inquiry_retry;
            // Searched under state, not rootView, so a retry button outside the state row counts
            // as missing.
            MaterialButton retry = ViewBindings.findChildViewById(state, id);
            if (retry == null) break missing;
            id = R.id.my_inquiry_swipe;
            SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
            if (swipe == null) break missing;
            // The same RecyclerView is passed as both view arguments of DualListBinding, with 0 as
            // the third.
            return new MyInquiryBinding((FrameLayout) rootView, new DualListBinding(list, list, 0),
                    new RetryStateBinding(state, retry), swipe);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
