/*
 * Keeps the create-shop form's views in final fields, set by a public constructor that stores
 * every argument as given, with no lookups or null checks. inflate passes the work to
 * app.ui.CreateShopInflater, which decides the layout and how the views are found. Each document
 * image field has a text field named to match, and most inputs have a TextInputLayout field named
 * to match.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of the create-shop form: the document images with their pick labels, the text inputs with
 * their layouts, the status line and the submit button in the bottom bar.
 */
public final class CreateShopBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomAppBar;
    public final MaterialTextView cardText;
    public final MaterialTextView certificateText;
    public final MaterialTextView licenceText;
    public final MaterialButton submitButton;
    public final MaterialCardView imagesCard;
    public final TextInputEditText categoryInput;
    public final TextInputEditText fullNameInput;
    /**
     * genderInput is the only input here without a TextInputLayout field of the same name.
     */
    public final TextInputEditText genderInput;
    /**
     * cardImage, certificateImage and licenceImage match cardText, certificateText and licenceText
     * by name.
     */
    public final ImageView cardImage;
    public final ImageView certificateImage;
    public final ImageView licenceImage;
    public final TextInputLayout marketLayout;
    public final TextInputLayout categoryLayout;
    public final TextInputLayout mobileLayout;
    public final TextInputLayout shopNameLayout;
    public final TextInputLayout fullNameLayout;
    public final NestedScrollView scrollView;
    public final TextInputEditText marketInput;
    public final TextInputEditText mobileInput;
    public final TextInputEditText shopNameInput;
    public final MaterialTextView statusText;

    /**
     * Arguments map to fields in order. Many share a type (ImageView, TextInputLayout,
     * TextInputEditText, MaterialTextView), so a swapped pair still compiles and binds the wrong
     * views; note also that the inputs are split into two groups around scrollView.
     */
    public CreateShopBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, MaterialTextView cardText,
            MaterialTextView certificateText, MaterialTextView licenceText, MaterialButton submitButton,
            MaterialCardView imagesCard, TextInputEditText categoryInput,
            TextInputEditText fullNameInput, TextInputEditText genderInput, ImageView cardImage,
            ImageView certificateImage, ImageView licenceImage, TextInputLayout marketLayout,
            TextInputLayout categoryLayout, TextInputLayout mobileLayout, TextInputLayout shopNameLayout,
            TextInputLayout fullNameLayout, NestedScrollView scrollView, TextInputEditText marketInput,
            TextInputEditText mobileInput, TextInputEditText shopNameInput, MaterialTextView statusText) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.cardText = cardText;
        this.certificateText = certificateText;
        this.licenceText = licenceText;
        this.submitButton = submitButton;
        this.imagesCard = imagesCard;
        this.categoryInput = categoryInput;
        this.fullNameInput = fullNameInput;
        this.genderInput = genderInput;
        this.cardImage = cardImage;
        this.certificateImage = certificateImage;
        this.licenceImage = licenceImage;
        this.marketLayout = marketLayout;
        this.categoryLayout = categoryLayout;
        this.mobileLayout = mobileLayout;
        this.shopNameLayout = shopNameLayout;
        this.fullNameLayout = fullNameLayout;
        this.scrollView = scrollView;
        this.marketInput = marketInput;
        this.mobileInput = mobileInput;
        this.shopNameInput = shopNameInput;
        this.statusText = statusText;
    }

    /**
     * The return type stays View, so code that needs the CoordinatorLayout should use the rootView
     * field instead of casting.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }

    /** Inflates fragment_create_shop (app.ui.CreateShopInflater). */
    public static CreateShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Only delegates; parent and attachToParent are passed through unchanged.
        return app.ui.CreateShopInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
