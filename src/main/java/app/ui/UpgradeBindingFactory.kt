/*
 * Builds FragmentUpgradeBinding from fragment_upgrade. It inflates detached, adds the view to the
 * container only when attach is set, and requires sixteen child views. If any is missing, it
 * throws a NullPointerException naming the resource of the first one. Eight of them go into the
 * binding with the CoordinatorLayout root: two buy buttons, four offer cards and two groups. The
 * eight text views are only checked, so a layout lacking any of them still fails here.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.soldevia.hami.R
import ui.binding.FragmentUpgradeBinding

object UpgradeBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentUpgradeBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): FragmentUpgradeBinding {
        val view = inflater.inflate(R.layout.fragment_upgrade, container, false)
        if (attach) {
            // Setting attach with a null container throws at the !! before any lookup.
            container!!.addView(view)
        }
        // The buttons are read under buy_button_one and buy_button_three and are passed to the
        // binding in that order, right after the root.
        val buyButton1 = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buy_button_one)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.buy_button_one)}"
            )

        val buyButton3 = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buy_button_three)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.buy_button_three)}"
            )

        // The offer cards are checked in order from first to fourth, so when several are missing
        // the error names the earliest one.
        val offer1 = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.layout_first_offer)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.layout_first_offer)}"
            )

        val offer2 = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.layout_second_offer)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.layout_second_offer)}"
            )

        val offer3 = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.layout_third_offer)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.layout_third_offer)}"
            )

        val offer4 = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.layout_fourth_offer)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.layout_fourth_offer)}"
            )

        val group1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_first_group)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.layout_first_group)}"
            )

        val group2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_second_group)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.layout_second_group)}"
            )

        // Each result here is discarded and only the presence check remains. A missing text view
        // fails the same way as the views kept above.
        ViewBindings.findChildViewById<TextView>(view, R.id.text_button_one) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.text_button_one)}"
        )

        ViewBindings.findChildViewById<TextView>(view, R.id.text_button_two) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.text_button_two)}"
        )

        ViewBindings.findChildViewById<TextView>(view, R.id.text_button_three) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.text_button_three)}"
        )

        ViewBindings.findChildViewById<TextView>(view, R.id.text_button_four) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.text_button_four)}"
        )

        ViewBindings.findChildViewById<TextView>(view, R.id.text_title) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.text_title)}"
        )

        ViewBindings.findChildViewById<TextView>(view, R.id.text_title_one) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.text_title_one)}"
        )

        ViewBindings.findChildViewById<TextView>(view, R.id.text_title_second) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.text_title_second)}"
        )

        ViewBindings.findChildViewById<TextView>(view, R.id.text_title_second_description) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.text_title_second_description)}"
        )

        // The root cast comes after every lookup. A missing child is therefore reported before a
        // root that is not a CoordinatorLayout fails with ClassCastException.
        val root = view as CoordinatorLayout

        // The arguments are positional and must follow FragmentUpgradeBinding's constructor order:
        // root, the two buttons, the four offers, then the two groups.
        return FragmentUpgradeBinding(
            root,
            buyButton1,
            buyButton3,
            offer1,
            offer2,
            offer3,
            offer4,
            group1,
            group2
        )
    }
}
