package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of the account charge screen: the bottom bar with its pay and go-to-user buttons, and the
 * list of charges.
 */
public final class AccountChargeBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomAppBar;
    public final MaterialButton buttonPay;
    public final MaterialButton buttonGoToUser;
    public final DualListBinding chargesList;
    /** The free-amount input (hidden on the charge screen, which offers fixed charges only). */
    public final View creditInputField;
    /** The text naming the picked charge ("Purchase 100,000"). */
    public final MaterialTextView tvPurchase;
    /** The pay button (same view as buttonPay), shown once a charge is picked. */
    public final MaterialButton btnPurchase;

    public AccountChargeBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, MaterialButton buttonPay,
            MaterialButton buttonGoToUser, DualListBinding chargesList) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.buttonPay = buttonPay;
        this.buttonGoToUser = buttonGoToUser;
        this.chargesList = chargesList;
        // This field is found by id rather than passed in, so it is null when the inflated layout
        // lacks creditInputField.
        this.creditInputField = rootView.findViewById(ir.soldevia.hami.R.id.creditInputField);
        // The field is named tvPurchase, but the view id it reads is tvChargeMessage.
        this.tvPurchase = rootView.findViewById(ir.soldevia.hami.R.id.tvChargeMessage);
        // btnPurchase and buttonPay are one view, so listeners or visibility set through either
        // apply to both.
        this.btnPurchase = buttonPay;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /** Inflates the charge screen (app.ui.AccountChargeInflater). */
    public static AccountChargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // All inflation and view checks happen in AccountChargeInflater; this method only forwards
        // the arguments.
        return app.ui.AccountChargeInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
