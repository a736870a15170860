package ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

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

    public AccountChargeBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, MaterialButton buttonPay,
            MaterialButton buttonGoToUser, DualListBinding chargesList) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.buttonPay = buttonPay;
        this.buttonGoToUser = buttonGoToUser;
        this.chargesList = chargesList;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
