/*
 * Gathers the product screen's views into final fields through a public constructor that stores
 * each argument as given, with no lookups or null checks. The one exception is
 * similarProductsTitle. The constructor finds it itself under rootView, so its value depends on
 * the layout that rootView belongs to rather than on the caller. The comments area is held as a
 * nested DualListBinding instead of a view.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the product screen: product details, images, rating, comments and similar products.
 */
public final class ActivityProductBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomBar;
    public final MaterialButton btnFollow;
    public final MaterialButton commentButton;
    public final MaterialCardView cvBadge;
    public final MaterialCardView commentsContainer;
    public final MaterialCardView editButton;
    /**
     * writeComment and divider are typed as plain View, so only View methods are reachable without
     * a cast.
     */
    public final View writeComment;
    public final View divider;
    public final FloatingActionButton fab;
    public final ImageView ivShopVerify;
    public final RatingBar rbStar;
    /**
     * A nested binding, not a view; reach the list's own views through its fields.
     */
    public final DualListBinding commentsList;
    public final RecyclerView rvProducts;
    public final NestedScrollView productContent;
    public final TabLayout tabR;
    public final TextView titleText;
    public final MaterialTextView tvBadge;
    public final MaterialTextView tvCategory;
    public final MaterialTextView tvDescription;
    public final MaterialTextView tvMarketName;
    public final MaterialTextView tvPrice;
    public final MaterialTextView tvScore;
    public final MaterialTextView tvShopName;
    public final ViewPager2 vpImages;
    /** Title over the similar products row, shown only when there are similar products. */
    public final TextView similarProductsTitle;

    /**
     * Arguments map to fields in declaration order. The three MaterialCardViews and the six
     * MaterialTextViews each share a type, so a reordered call still compiles but binds the wrong
     * views. similarProductsTitle has no parameter.
     */
    public ActivityProductBinding(CoordinatorLayout rootView, BottomAppBar bottomBar, MaterialButton btnFollow, MaterialButton commentButton, MaterialCardView cvBadge, MaterialCardView commentsContainer, MaterialCardView editButton, View writeComment, View divider, FloatingActionButton fab, ImageView ivShopVerify, RatingBar rbStar, DualListBinding commentsList, RecyclerView rvProducts, NestedScrollView productContent, TabLayout tabR, TextView titleText, MaterialTextView tvBadge, MaterialTextView tvCategory, MaterialTextView tvDescription, MaterialTextView tvMarketName, MaterialTextView tvPrice, MaterialTextView tvScore, MaterialTextView tvShopName, ViewPager2 vpImages) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.btnFollow = btnFollow;
        this.commentButton = commentButton;
        this.cvBadge = cvBadge;
        this.commentsContainer = commentsContainer;
        this.editButton = editButton;
        this.writeComment = writeComment;
        this.divider = divider;
        this.fab = fab;
        this.ivShopVerify = ivShopVerify;
        this.rbStar = rbStar;
        this.commentsList = commentsList;
        this.rvProducts = rvProducts;
        this.productContent = productContent;
        this.tabR = tabR;
        this.titleText = titleText;
        this.tvBadge = tvBadge;
        this.tvCategory = tvCategory;
        this.tvDescription = tvDescription;
        this.tvMarketName = tvMarketName;
        this.tvPrice = tvPrice;
        this.tvScore = tvScore;
        this.tvShopName = tvShopName;
        this.vpImages = vpImages;
        // Looked up once, here, by id under rootView; findViewById returns null when the tree has
        // no such view, so callers must allow a null field.
        this.similarProductsTitle = rootView.findViewById(ir.soldevia.hami.R.id.similarProductsTitle);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
