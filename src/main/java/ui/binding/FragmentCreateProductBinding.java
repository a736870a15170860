/*
 * Binds the product form's root plus twelve child views from an inflated layout, failing fast when
 * any one is absent. inflate turns the layout resource into a view tree and passes its root to
 * bind. bind looks up each child by id in a fixed order and only then calls the private
 * constructor, so every instance holds non-null references. getRoot returns the scroll view at the
 * top of the tree, which a screen uses as its content.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import ir.soldevia.hami.R;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binding of the create/edit product form (layout fragment_create_product): images row with its
 * placeholder and camera button, category picker, title/description/price inputs, the expandable
 * badge chips and the submit button.
 */
public final class FragmentCreateProductBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final ChipGroup badgeGroup;
    @NonNull
    public final ExpandableLayout badgeLayout;
    @NonNull
    public final MaterialButton cameraButton;
    @NonNull
    public final TextView category;
    @NonNull
    public final TextInputEditText descriptionInput;
    @NonNull
    public final ImageView gridIcon;
    @NonNull
    public final ImageView imagePlaceholder;
    @NonNull
    public final LinearLayout imagesLayout;
    @NonNull
    public final TextInputEditText priceInput;
    @NonNull
    public final TextView selectBadge;
    @NonNull
    public final MaterialButton submitBtn;
    @NonNull
    public final TextInputEditText titleInput;

    /**
     * Private so that bind is the only way to build an instance, and bind calls it only after all
     * twelve children are found.
     */
    private FragmentCreateProductBinding(@NonNull NestedScrollView rootView,
            @NonNull ChipGroup badgeGroup, @NonNull ExpandableLayout badgeLayout,
            @NonNull MaterialButton cameraButton, @NonNull TextView category,
            @NonNull TextInputEditText descriptionInput, @NonNull ImageView gridIcon,
            @NonNull ImageView imagePlaceholder, @NonNull LinearLayout imagesLayout,
            @NonNull TextInputEditText priceInput, @NonNull TextView selectBadge,
            @NonNull MaterialButton submitBtn, @NonNull TextInputEditText titleInput) {
        this.rootView = rootView;
        this.badgeGroup = badgeGroup;
        this.badgeLayout = badgeLayout;
        this.cameraButton = cameraButton;
        this.category = category;
        this.descriptionInput = descriptionInput;
        this.gridIcon = gridIcon;
        this.imagePlaceholder = imagePlaceholder;
        this.imagesLayout = imagesLayout;
        this.priceInput = priceInput;
        this.selectBadge = selectBadge;
        this.submitBtn = submitBtn;
        this.titleInput = titleInput;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false even when asked to attach, so the parent only supplies
     * layout parameters for the root, and attaching is then done by addView. A null parent with
     * attachToParent true therefore fails with a NullPointerException at addView.
     */
    @NonNull
    public static FragmentCreateProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_create_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attaching, and the lookups work on the same tree either way.
        return bind(root);
    }

    @NonNull
    public static FragmentCreateProductBinding bind(@NonNull View rootView) {
        // id always holds the view currently being looked up, so when a lookup fails, the error
        // below reports exactly that view; it starts at the first id in the fixed order.
        int id = R.id.badge_group;
        // Each null lookup leaves this block with break, skipping the remaining lookups; the
        // return is reached only if all twelve succeed.
        missing:
        {
            // findChildViewById searches below rootView, not rootView itself, and returns null
            // when no view has the id.
            ChipGroup badgeGroup = ViewBindings.findChildViewById(rootView, id);
            if (badgeGroup == null) break missing;
            id = R.id.badge_layout;
            ExpandableLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) break missing;
            id = R.id.camera_button;
            MaterialButton cameraButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraButton == null) break missing;
            id = R.id.category;
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category == null) break missing;
            id = R.id.description_input;
            TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) break missing;
            id = R.id.grid_icon;
            ImageView gridIcon = ViewBindings.findChildViewById(rootView, id);
            if (gridIcon == null) break missing;
            id = R.id.image_placeholder;
            ImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (imagePlaceholder == null) break missing;
            id = R.id.images_layout;
            LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (imagesLayout == null) break missing;
            id = R.id.price_input;
            TextInputEditText priceInput = ViewBindings.findChildViewById(rootView, id);
            if (priceInput == null) break missing;
            id = R.id.select_badge;
            TextView selectBadge = ViewBindings.findChildViewById(rootView, id);
            if (selectBadge == null) break missing;
            id = R.id.submit_btn;
            MaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) break missing;
            id = R.id.title_input;
            TextInputEditText titleInput = ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) break missing;
            // The root is cast to NestedScrollView here, so a tree whose root is another type
            // passes every lookup but throws ClassCastException at this cast.
            return new FragmentCreateProductBinding((NestedScrollView) rootView, badgeGroup,
                    badgeLayout, cameraButton, category, descriptionInput, gridIcon,
                    imagePlaceholder, imagesLayout, priceInput, selectBadge, submitBtn, titleInput);
        }
        // getResourceName turns the numeric id into its full resource name. Example: if
        // price_input is absent but the eight views before it exist, id holds R.id.price_input and
        // the message ends in id/price_input; views later in the order are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
