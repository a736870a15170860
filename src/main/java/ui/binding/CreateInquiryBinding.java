/*
 * Holds the create-inquiry form's views in final fields, filled by a public constructor that
 * stores each argument as given. The one exception is loading, which is cast. inflate passes all
 * building to CreateInquiryBindingInflater. Two getters add views not held in fields: one returns
 * the stored shop view, and the other finds the help button under the root on every call.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import app.ui.CreateInquiryBindingInflater;
import app.ui.widget.LoadingStateView;
import ir.soldevia.hami.R;

/**
 * Binding of the create-inquiry form: title and description fields, images, category and shop selection.
 */
public final class CreateInquiryBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialButton btnSubmit;
    public final LoadingStateView loading;
    public final TextInputEditText description;
    public final TextInputEditText title;
    public final ImageView imgAfter;
    public final TextInputLayout titleLayout;
    public final TextInputLayout descriptionLayout;
    public final LinearLayout imageContainer;
    public final TextView checkList;
    public final TextView checkListTitle;
    public final TextView selectCat;
    public final TextView shopView;

    /**
     * loading is accepted as a plain View but must be a LoadingStateView at runtime.
     */
    public CreateInquiryBinding(CoordinatorLayout rootView, MaterialButton btnSubmit, View loading, TextInputEditText description, TextInputEditText title, ImageView imgAfter, TextInputLayout titleLayout, TextInputLayout descriptionLayout, LinearLayout imageContainer, TextView checkList, TextView checkListTitle, TextView selectCat, TextView shopView) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        // The cast throws ClassCastException at construction when the view passed is not a
        // LoadingStateView, so a wrong view fails here rather than at first use.
        this.loading = (LoadingStateView) loading;
        this.description = description;
        this.title = title;
        this.imgAfter = imgAfter;
        this.titleLayout = titleLayout;
        this.descriptionLayout = descriptionLayout;
        this.imageContainer = imageContainer;
        this.checkList = checkList;
        this.checkListTitle = checkListTitle;
        this.selectCat = selectCat;
        this.shopView = shopView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /** Inflates fragment_create_inquiry (CreateInquiryBindingInflater). */
    public static CreateInquiryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Only delegates, so which layout is inflated, how views are found and how parent and
        // attachToParent are used are decided by CreateInquiryBindingInflater.
        return CreateInquiryBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    /** The shop picker. */
    public TextView getSelectShop() {
        // Returns the same object as the shopView field.
        return this.shopView;
    }

    /** The button that opens the inquiry help page. */
    public MaterialButton getBtnInstantHelp() {
        // Searches the tree on each call with no caching, and returns null when no view under the
        // root has that id.
        return this.rootView.findViewById(R.id.btnInstantHelp);
    }
}
