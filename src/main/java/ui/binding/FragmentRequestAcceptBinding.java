/*
 * Holds the request-accept screen's views under a ConstraintLayout root: the accept button, a
 * content layout and text views for district, gender, name, rating, rating count and price.
 * getBtnOk and getTextView give second names for the button and the price view, returning the same
 * objects the fields hold.
 */
package ui.binding;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the request-accept screen: the requester details and the accept button.
 */
public final class FragmentRequestAcceptBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton button;
    public final LinearLayout content;
    public final MaterialTextView districtText;
    public final MaterialTextView genderText;
    public final MaterialTextView nameText;
    public final MaterialTextView ratingText;
    public final MaterialTextView ratingCountText;
    public final MaterialTextView priceText;

    /**
     * The six MaterialTextView arguments share a type, so the order districtText, genderText,
     * nameText, ratingText, ratingCountText, priceText must match the caller or values land in the
     * wrong view.
     */
    public FragmentRequestAcceptBinding(ConstraintLayout rootView, MaterialButton button, LinearLayout content, MaterialTextView districtText, MaterialTextView genderText, MaterialTextView nameText, MaterialTextView ratingText, MaterialTextView ratingCountText, MaterialTextView priceText) {
        this.rootView = rootView;
        this.button = button;
        this.content = content;
        this.districtText = districtText;
        this.genderText = genderText;
        this.nameText = nameText;
        this.ratingText = ratingText;
        this.ratingCountText = ratingCountText;
        this.priceText = priceText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /** The accept (OK) button. */
    public MaterialButton getBtnOk() {
        return this.button;
    }

    /** The price view (tv_price), as the request-accept state handler names it. */
    public MaterialTextView getTextView() {
        // Returns the very object in priceText, so text set through either name shows in the one
        // view.
        return this.priceText;
    }
}
