package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the edit-user form: identity fields, the three document images and the save controls.
 */
public final class FragmentEditUserBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomAppBar;
    public final LinearLayout progressController;
    public final LinearLayout linearLayoutCompleteProfile;
    public final LinearLayout linearLayoutGender;
    public final MaterialButton btnSave;
    public final MaterialCardView cardView;
    public final LinearLayout linearLayoutCity;
    public final LinearLayout linearLayoutNationalId;
    public final ImageView idCardImageView;
    public final ImageView shenasnameImageView;
    public final ImageView shahadatnameImageView;
    public final LinearLayout linearLayoutIssuanceAuthority;
    public final LinearLayout linearLayoutIssuanceLocation;
    public final TextView nameTextView;
    public final NestedScrollView scrollView;
    public final TextView numberTextView;
    public final TextView tvGender;
    public final TextView tvCity;

    public FragmentEditUserBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, LinearLayout progressController, LinearLayout linearLayoutCompleteProfile, LinearLayout linearLayoutGender, MaterialButton btnSave, MaterialCardView cardView, LinearLayout linearLayoutCity, LinearLayout linearLayoutNationalId, ImageView idCardImageView, ImageView shenasnameImageView, ImageView shahadatnameImageView, LinearLayout linearLayoutIssuanceAuthority, LinearLayout linearLayoutIssuanceLocation, TextView nameTextView, NestedScrollView scrollView, TextView numberTextView, TextView tvGender, TextView tvCity) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.progressController = progressController;
        this.linearLayoutCompleteProfile = linearLayoutCompleteProfile;
        this.linearLayoutGender = linearLayoutGender;
        this.btnSave = btnSave;
        this.cardView = cardView;
        this.linearLayoutCity = linearLayoutCity;
        this.linearLayoutNationalId = linearLayoutNationalId;
        this.idCardImageView = idCardImageView;
        this.shenasnameImageView = shenasnameImageView;
        this.shahadatnameImageView = shahadatnameImageView;
        this.linearLayoutIssuanceAuthority = linearLayoutIssuanceAuthority;
        this.linearLayoutIssuanceLocation = linearLayoutIssuanceLocation;
        this.nameTextView = nameTextView;
        this.scrollView = scrollView;
        this.numberTextView = numberTextView;
        this.tvGender = tvGender;
        this.tvCity = tvCity;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
