/*
 * Gathers the views of the create-product form into final public fields. There is no inflate or
 * bind here. The public constructor stores each argument as given, with no lookup and no null
 * check, so whoever constructs it decides which view fills each field and whether any is null.
 * getRoot returns the CoordinatorLayout passed first.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binding of the create-product form: title, price and description fields, categories and the submit progress.
 */
public final class ActivityCreateProductBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialButton buttonAddCategory;
    public final MaterialButton buttonManageCategories;
    public final MaterialCardView cardCategorySelection;
    public final ChipGroup chipGroupCategories;
    /**
     * divider, editorButton and materialTextview2 are typed as plain View, so only View methods
     * are reachable through them without a cast.
     */
    public final View divider;
    public final View editorButton;
    public final View materialTextview2;
    public final TextView saleChildrenText;
    /**
     * The three sale inputs share one type, so the compiler cannot catch a swap between them in
     * the constructor call; the argument order decides which field gets which view.
     */
    public final TextInputEditText saleDescriptionText;
    public final TextInputEditText salePriceText;
    public final TextInputEditText saleTitleText;
    public final ExpandableLayout selectionLayout;
    public final ImageView showSelection;
    public final LinearLayout submitProgress;
    public final LinearProgressIndicator thirdProgressIndicator;
    public final NestedScrollView scrollView;
    public final MaterialTextView toolbarText;
    public final MaterialTextView tvCategory;

    /**
     * Parameters map one to one, in order, onto the fields. Several neighbours share a type (the
     * two MaterialButtons, the TextInputEditTexts, toolbarText and tvCategory), so a call with
     * arguments in the wrong order still compiles and binds the wrong views.
     */
    public ActivityCreateProductBinding(CoordinatorLayout rootView, MaterialButton buttonAddCategory, MaterialButton buttonManageCategories, MaterialCardView cardCategorySelection, ChipGroup chipGroupCategories, View divider, View editorButton, View materialTextview2, TextView saleChildrenText, TextInputEditText saleDescriptionText, TextInputEditText salePriceText, TextInputEditText saleTitleText, ExpandableLayout selectionLayout, ImageView showSelection, LinearLayout submitProgress, LinearProgressIndicator thirdProgressIndicator, NestedScrollView scrollView, MaterialTextView toolbarText, MaterialTextView tvCategory) {
        this.rootView = rootView;
        this.buttonAddCategory = buttonAddCategory;
        this.buttonManageCategories = buttonManageCategories;
        this.cardCategorySelection = cardCategorySelection;
        this.chipGroupCategories = chipGroupCategories;
        this.divider = divider;
        this.editorButton = editorButton;
        this.materialTextview2 = materialTextview2;
        this.saleChildrenText = saleChildrenText;
        this.saleDescriptionText = saleDescriptionText;
        this.salePriceText = salePriceText;
        this.saleTitleText = saleTitleText;
        this.selectionLayout = selectionLayout;
        this.showSelection = showSelection;
        this.submitProgress = submitProgress;
        this.thirdProgressIndicator = thirdProgressIndicator;
        this.scrollView = scrollView;
        this.toolbarText = toolbarText;
        this.tvCategory = tvCategory;
    }

    /**
     * The return type is narrowed to CoordinatorLayout, so callers can use coordinator methods on
     * the root without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
