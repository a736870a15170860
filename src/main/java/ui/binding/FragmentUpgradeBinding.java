/*
 * Holds the upgrade screen's views and exposes several of them under two names. The constructor
 * stores the nine views it is given, copies the four offer cards and the first buy button into
 * second fields, and looks up the cards container and the total-price views by id under rootView.
 * The static inflate does no work itself: it hands its arguments to the UpgradeBindingFactory
 * singleton and returns whatever that gives back.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ir.soldevia.hami.R;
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
    /** The upgrade screen's names: the four plan cards, the pay button, the cards' container and the total price. */
    public final MaterialCardView firstOptionCard;
    public final MaterialCardView secondOptionCard;
    public final MaterialCardView thirdOptionCard;
    public final MaterialCardView fourthOptionCard;
    public final MaterialButton btnPay;
    public final LinearLayout cardsContainer;
    public final TextView txtTotalPrice;
    public final LinearLayout totalPriceLayout;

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
        // These are the same four card objects as layoutFirstOffer to layoutFourthOffer, so state
        // set through one name shows through the other.
        this.firstOptionCard = layoutFirstOffer;
        this.secondOptionCard = layoutSecondOffer;
        this.thirdOptionCard = layoutThirdOffer;
        this.fourthOptionCard = layoutFourthOffer;
        // btnPay is buyButtonOne; buyButtonThree has no second name.
        this.btnPay = buyButtonOne;
        // findViewById yields null when the id is absent under rootView, so these three fields can
        // be null even when every constructor argument is non-null.
        this.cardsContainer = rootView.findViewById(R.id.cards_container);
        this.txtTotalPrice = rootView.findViewById(R.id.txt_total_price);
        this.totalPriceLayout = rootView.findViewById(R.id.total_price_layout);
    }

    public static FragmentUpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // How the binding is built is left to the factory; this method adds no checks of its own.
        return app.ui.UpgradeBindingFactory.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
