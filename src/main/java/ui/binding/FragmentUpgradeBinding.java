package ui.binding;

import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the upgrade screen: the four offer cards, their groups and two buy buttons.
 */
public final class FragmentUpgradeBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialButton buyButtonOne;
    public final MaterialButton buyButtonThree;
    public final MaterialCardView layoutFirstOffer;
    public final MaterialCardView layoutSecondOffer;
    public final MaterialCardView layoutThirdOffer;
    public final MaterialCardView layoutFourthOffer;
    public final LinearLayout layoutFirstGroup;
    public final LinearLayout layoutSecondGroup;

    public FragmentUpgradeBinding(CoordinatorLayout rootView, MaterialButton buyButtonOne, MaterialButton buyButtonThree, MaterialCardView layoutFirstOffer, MaterialCardView layoutSecondOffer, MaterialCardView layoutThirdOffer, MaterialCardView layoutFourthOffer, LinearLayout layoutFirstGroup, LinearLayout layoutSecondGroup) {
        this.rootView = rootView;
        this.buyButtonOne = buyButtonOne;
        this.buyButtonThree = buyButtonThree;
        this.layoutFirstOffer = layoutFirstOffer;
        this.layoutSecondOffer = layoutSecondOffer;
        this.layoutThirdOffer = layoutThirdOffer;
        this.layoutFourthOffer = layoutFourthOffer;
        this.layoutFirstGroup = layoutFirstGroup;
        this.layoutSecondGroup = layoutSecondGroup;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
