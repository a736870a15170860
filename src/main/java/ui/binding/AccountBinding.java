/*
 * Holds the account screen's views after one inflate of fragment_account, so the screen reads them
 * as fields instead of searching the view tree each time. inflate builds the layout, checks each
 * required child in a fixed order and hands them all to the constructor. The constructor also
 * fills the two fields that need no check: themeText, which is set to the same view as stateText,
 * and logoutRow, which it looks up on the root. getRoot then returns the ScrollView that the
 * fragment shows.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ir.soldevia.hami.R;

/**
 * Binding of the account screen (fragment_account): the user's name, city, mobile, credit and
 * confirm/verify states, the settings rows, the two notification switches and the footer.
 * themeText is the theme row's value (the same view as stateText).
 */
public final class AccountBinding implements ViewBinding {
    /**
     * Root of the inflated layout; inflate casts it to ScrollView, so a layout with another root
     * type fails with ClassCastException.
     */
    public final ScrollView rootView;
    public final TextView nameText;
    public final TextView cityText;
    public final TextView mobileText;
    public final TextView creditText;
    public final TextView confirmText;
    public final TextView verifyText;
    public final LinearLayout themeRow;
    public final TextView stateText;
    public final LinearLayout languageRow;
    public final LinearLayout passwordRow;
    public final LinearLayout supportRow;
    public final LinearLayout aboutRow;
    public final LinearLayout helpRow;
    public final LinearLayout termsRow;
    public final SwitchMaterial pushSwitch;
    public final SwitchMaterial chatSwitch;
    public final TextView footerText;
    public final TextView themeText;
    /** The sign-out row (id 0x7f0a039d, which the screen's click handler names). */
    public final LinearLayout logoutRow;

    /**
     * Public, so a caller may pass its own views; themeText and logoutRow are not parameters but
     * come from stateText and from the root.
     */
    public AccountBinding(ScrollView rootView, TextView nameText, TextView cityText, TextView mobileText, TextView creditText, TextView confirmText, TextView verifyText, LinearLayout themeRow, TextView stateText, LinearLayout languageRow, LinearLayout passwordRow, LinearLayout supportRow, LinearLayout aboutRow, LinearLayout helpRow, LinearLayout termsRow, SwitchMaterial pushSwitch, SwitchMaterial chatSwitch, TextView footerText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.cityText = cityText;
        this.mobileText = mobileText;
        this.creditText = creditText;
        this.confirmText = confirmText;
        this.verifyText = verifyText;
        this.themeRow = themeRow;
        this.stateText = stateText;
        this.languageRow = languageRow;
        this.passwordRow = passwordRow;
        this.supportRow = supportRow;
        this.aboutRow = aboutRow;
        this.helpRow = helpRow;
        this.termsRow = termsRow;
        this.pushSwitch = pushSwitch;
        this.chatSwitch = chatSwitch;
        this.footerText = footerText;
        // Aliases stateText: writing text through themeText or through stateText changes the one
        // same TextView.
        this.themeText = stateText;
        // Searched with findViewById and not checked like the views in inflate, so a layout
        // without R.id.logout_row leaves this field null instead of throwing.
        this.logoutRow = rootView.findViewById(R.id.logout_row);
    }

    /**
     * Inflates fragment_account unattached, adds it to parent when asked, and looks up its child
     * views; a missing child view throws with its resource name.
     */
    public static AccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still resolves the root's layout params against
        // parent, and attaching then happens only on request; with attachToParent true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            // The view is added before the lookups below, so if one of them throws, the inflated
            // layout stays in parent.
            parent.addView(root);
        }
        // id is reassigned before each lookup so that a failed check names the resource that was
        // missing. For example, a layout without city_text passes the name_text check, then throws
        // with city_text's name from getResourceName.
        int id;
        id = R.id.name_text;
        // findChildViewById looks among root's descendants, not at root itself. The checks run in
        // this fixed order and the first missing view stops inflate, so each attempt reports at
        // most one missing name.
        TextView nameText = ViewBindings.findChildViewById(root, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.city_text;
        TextView cityText = ViewBindings.findChildViewById(root, id);
        if (cityText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.mobile_text;
        TextView mobileText = ViewBindings.findChildViewById(root, id);
        if (mobileText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.credit_text;
        TextView creditText = ViewBindings.findChildViewById(root, id);
        if (creditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.confirm_text;
        TextView confirmText = ViewBindings.findChildViewById(root, id);
        if (confirmText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.verify_text;
        TextView verifyText = ViewBindings.findChildViewById(root, id);
        if (verifyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.theme_row;
        LinearLayout themeRow = ViewBindings.findChildViewById(root, id);
        if (themeRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.state_text;
        TextView stateText = ViewBindings.findChildViewById(root, id);
        if (stateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.language_row;
        LinearLayout languageRow = ViewBindings.findChildViewById(root, id);
        if (languageRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.password_row;
        LinearLayout passwordRow = ViewBindings.findChildViewById(root, id);
        if (passwordRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.support_row;
        LinearLayout supportRow = ViewBindings.findChildViewById(root, id);
        if (supportRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.about_row;
        LinearLayout aboutRow = ViewBindings.findChildViewById(root, id);
        if (aboutRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.help_row;
        LinearLayout helpRow = ViewBindings.findChildViewById(root, id);
        if (helpRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.terms_row;
        LinearLayout termsRow = ViewBindings.findChildViewById(root, id);
        if (termsRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.push_switch;
        SwitchMaterial pushSwitch = ViewBindings.findChildViewById(root, id);
        if (pushSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.chat_switch;
        SwitchMaterial chatSwitch = ViewBindings.findChildViewById(root, id);
        if (chatSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // footer_text is the last check; reaching the return below means all seventeen child views
        // were found.
        id = R.id.footer_text;
        TextView footerText = ViewBindings.findChildViewById(root, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Argument order must match the constructor's parameters; several share a type (TextView,
        // LinearLayout), so a swap would compile and bind the wrong view.
        return new AccountBinding((ScrollView) root, nameText, cityText, mobileText, creditText, confirmText, verifyText, themeRow, stateText, languageRow, passwordRow, supportRow, aboutRow, helpRow, termsRow, pushSwitch, chatSwitch, footerText);
    }

    /**
     * Returns the same ScrollView that inflate cast, whether or not it was attached to parent.
     */
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
