/*
 * Inflates the account-charge layout and builds an AccountChargeBinding after resolving each
 * required child view in a fixed order. Nested null checks run the lookups one at a time.
 * missingId records the id being tried, so the first absent view stops the chain and is named in
 * the thrown exception.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import ui.binding.AccountChargeBinding
import ui.binding.DualListBinding
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.ui.InflateFunction
import views.ViewLookup

object AccountChargeInflater : InflateFunction<AccountChargeBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AccountChargeBinding {
        // Passing parent with attachToRoot false lets the parent supply layout params without
        // attaching the view; attaching happens below, and only on request.
        val root = inflater.inflate(2131558495, parent, false)
        if (attachToParent) {
            // Callers must pass a non-null parent whenever attachToParent is true, or the !!
            // throws.
            parent!!.addView(root)
        }
        val rootView = root
        // Set before each lookup, so on failure it holds the first id not found; e.g. if the
        // bottom app bar is found but chargeNow is not, it is 2131362057.
        var missingId = 2131362022
        // A view found with this id but of another class makes the nullable cast throw
        // ClassCastException instead of counting as missing.
        val bottomAppBar = ViewLookup.findChildViewById(rootView, 2131362022) as BottomAppBar?
        if (bottomAppBar != null) {
            missingId = 2131362057
            val chargeNow = ViewLookup.findChildViewById(rootView, 2131362057) as MaterialButton?
            if (chargeNow != null) {
                missingId = 2131362065
                val goToUser = ViewLookup.findChildViewById(rootView, 2131362065) as MaterialButton?
                if (goToUser != null) {
                    missingId = 2131362124
                    val materialCardView = ViewLookup.findChildViewById(rootView, 2131362124) as MaterialCardView?
                    if (materialCardView != null) {
                        missingId = 2131362682
                        val linearLayout = ViewLookup.findChildViewById(rootView, 2131362682) as LinearLayout?
                        if (linearLayout != null) {
                            missingId = 2131363013
                            val recyclerView = ViewLookup.findChildViewById(rootView, 2131363013)
                            if (recyclerView != null) {
                                val list = recyclerView as RecyclerView
                                // The same RecyclerView is passed twice, together with 1, to build
                                // the nested list binding.
                                val dualListBinding = DualListBinding(list, list, 1)
                                missingId = 2131363421
                                val textView = ViewLookup.findChildViewById(rootView, 2131363421) as MaterialTextView?
                                if (textView != null) {
                                    missingId = 2131363435
                                    val textView2 = ViewLookup.findChildViewById(rootView, 2131363435) as MaterialTextView?
                                    if (textView2 != null) {
                                        // Only reached when every lookup succeeded; the root must
                                        // be a CoordinatorLayout or this cast throws.
                                        return AccountChargeBinding(
                                            root as CoordinatorLayout,
                                            bottomAppBar,
                                            chargeNow,
                                            goToUser,
                                            dualListBinding
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
