/*
 * Inflates or binds the shop home layout and exposes its views as fields. inflate builds the view
 * tree without attaching it, adds it to the parent only on request, and then calls bind. bind
 * looks up each required child by id in a fixed order and builds the binding, wrapping each of the
 * two list children in its own ShopListBinding. The slide pager is stored under two field names
 * that point to one ViewPager2.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import ir.soldevia.hami.R;

/**
 * Binding of the home (shop) screen, layout fragment_home_shop: the slide pager with its dot tabs,
 * the stories row, the single-slide holders of the product and category parts, and the category list.
 * The slide pager is both slider (ShopFragment's auto-slide) and slidesPager (ShopFragmentObserver).
 */
public final class ShopHomeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final View slidesContainer;
    @NonNull
    public final ViewPager2 slider;
    /**
     * Holds the same object as slider, so an adapter or page change made through either name shows
     * through the other.
     */
    @NonNull
    public final ViewPager2 slidesPager;
    @NonNull
    public final TabLayout slidesTabs;
    /**
     * Comes from R.id.categories and is a separate ShopListBinding from recyclerCategory, which
     * comes from R.id.recyclerCategory.
     */
    @NonNull
    public final ShopListBinding categories;
    @NonNull
    public final ShapeableImageView partHolder;
    @NonNull
    public final ConstraintLayout partProducts;
    @NonNull
    public final ConstraintLayout partCategories;
    @NonNull
    public final ShopListBinding recyclerCategory;

    private ShopHomeBinding(@NonNull FrameLayout rootView, @NonNull View slidesContainer,
            @NonNull ViewPager2 slider, @NonNull TabLayout slidesTabs, @NonNull ShopListBinding categories,
            @NonNull ShapeableImageView partHolder, @NonNull ConstraintLayout partProducts,
            @NonNull ConstraintLayout partCategories, @NonNull ShopListBinding recyclerCategory) {
        this.rootView = rootView;
        this.slidesContainer = slidesContainer;
        this.slider = slider;
        // Both pager fields are given the one slider argument; the constructor takes no separate
        // view for slidesPager.
        this.slidesPager = slider;
        this.slidesTabs = slidesTabs;
        this.categories = categories;
        this.partHolder = partHolder;
        this.partProducts = partProducts;
        this.partCategories = partCategories;
        this.recyclerCategory = recyclerCategory;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the parent is used only to work out layout params and the view is not
        // added yet. When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_home_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopHomeBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null the throw at the end names
        // the view that was being searched for.
        int id = R.id.slidesContainer;
        View slidesContainer = ViewBindings.findChildViewById(rootView, id);
        if (slidesContainer != null) {
            id = R.id.slider;
            ViewPager2 slider = ViewBindings.findChildViewById(rootView, id);
            if (slider != null) {
                id = R.id.slidesTabs;
                TabLayout slidesTabs = ViewBindings.findChildViewById(rootView, id);
                if (slidesTabs != null) {
                    id = R.id.categories;
                    View categories = ViewBindings.findChildViewById(rootView, id);
                    if (categories != null) {
                        id = R.id.partHolder;
                        ShapeableImageView partHolder = ViewBindings.findChildViewById(rootView, id);
                        if (partHolder != null) {
                            id = R.id.partProducts;
                            ConstraintLayout partProducts = ViewBindings.findChildViewById(rootView, id);
                            if (partProducts != null) {
                                id = R.id.partCategories;
                                ConstraintLayout partCategories = ViewBindings.findChildViewById(rootView, id);
                                if (partCategories != null) {
                                    id = R.id.recyclerCategory;
                                    View recyclerCategory = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerCategory != null) {
                                        // The root is cast to FrameLayout, so a root of any other
                                        // type throws ClassCastException. The two list views go
                                        // through ShopListBinding.bind, which casts each one to
                                        // RecyclerView.
                                        return new ShopHomeBinding((FrameLayout) rootView, slidesContainer, slider,
                                                slidesTabs, ShopListBinding.bind(categories), partHolder, partProducts,
                                                partCategories, ShopListBinding.bind(recyclerCategory));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if partHolder is absent, id still
        // holds R.id.partHolder and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
