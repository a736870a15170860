/*
 * Holds the rating screen's views exactly as passed in: the root, a divider, the rateLayout and
 * ratedLayout containers, the title and description texts, and two text views used as rate
 * buttons. Nothing is looked up or checked here; each field is the constructor argument of the
 * same name, and getRoot returns the LinearLayout root.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the user rating screen: the rate and rated layouts, the two rate buttons and the texts.
 */
public final class FragmentUserRateBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View divider;
    public final LinearLayout rateLayout;
    public final LinearLayout ratedLayout;
    public final TextView descriptionText;
    public final TextView titleText;
    /**
     * These are plain TextViews rather than buttons, so any click handling has to be set on them
     * by the caller.
     */
    public final TextView firstRateButton;
    public final TextView secondRateButton;

    public FragmentUserRateBinding(LinearLayout rootView, View divider, LinearLayout rateLayout, LinearLayout ratedLayout, TextView descriptionText, TextView titleText, TextView firstRateButton, TextView secondRateButton) {
        this.rootView = rootView;
        this.divider = divider;
        this.rateLayout = rateLayout;
        this.ratedLayout = ratedLayout;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.firstRateButton = firstRateButton;
        this.secondRateButton = secondRateButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
