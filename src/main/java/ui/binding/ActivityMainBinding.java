/*
 * Binds the main screen's six required views and its CoordinatorLayout root. inflate creates the
 * tree without a parent and passes it to bind. bind searches the children for each id in order:
 * toolbar, add, contentContainer, bottomBar, bottomNavigation, fab. It builds the binding only
 * when all six are found and otherwise throws a NullPointerException naming the first absent id.
 * The private constructor makes bind the only source of instances, so every field is non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.soldevia.hami.R;

/** Binding of the main screen (layout activity_main). */
public final class ActivityMainBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialToolbar toolbar;
    /**
     * add is found by its own id; bind requires it as strictly as the bars and the content
     * container.
     */
    public final ImageView add;
    public final FrameLayout contentContainer;
    public final BottomAppBar bottomBar;
    public final BottomNavigationView bottomNavigation;
    public final FloatingActionButton fab;

    private ActivityMainBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, ImageView add,
            FrameLayout contentContainer, BottomAppBar bottomBar, BottomNavigationView bottomNavigation,
            FloatingActionButton fab) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.add = add;
        this.contentContainer = contentContainer;
        this.bottomBar = bottomBar;
        this.bottomNavigation = bottomNavigation;
        this.fab = fab;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false the root comes back detached, and the caller
        // attaches it.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /** Binds the views of an inflated activity_main; throws naming the first view it cannot find. */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // Each step sets id before the lookup, so when a nested check fails id still holds the id
        // that was not found, which the message after the nest reports.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            id = R.id.add;
            ImageView add = ViewBindings.findChildViewById(view, id);
            if (add != null) {
                id = R.id.contentContainer;
                FrameLayout contentContainer = ViewBindings.findChildViewById(view, id);
                if (contentContainer != null) {
                    id = R.id.bottomBar;
                    BottomAppBar bottomBar = ViewBindings.findChildViewById(view, id);
                    if (bottomBar != null) {
                        id = R.id.bottomNavigation;
                        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, id);
                        if (bottomNavigation != null) {
                            id = R.id.fab;
                            FloatingActionButton fab = ViewBindings.findChildViewById(view, id);
                            if (fab != null) {
                                // The root is cast to CoordinatorLayout, so a layout with another
                                // root type throws ClassCastException here even when all six
                                // children exist.
                                return new ActivityMainBinding((CoordinatorLayout) view, toolbar, add,
                                        contentContainer, bottomBar, bottomNavigation, fab);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name makes the message
        // readable instead of a bare number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
