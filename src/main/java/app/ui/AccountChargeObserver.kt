/*
 * Handles values pushed into the account-charge screen, and the mode given at construction decides
 * what kind of value it expects. Mode 0 handles the result of a charge request. It drives the
 * loading dialog, then either starts the payment gateway or adds the price to the user's credit
 * and leaves the screen, and it shows any error message. Any other mode treats the value as the
 * charge option the user picked: it stores the option's price on the fragment, shows the purchase
 * button and checks that option in the list. Mode 0 later adds this stored price to the user's
 * credit.
 */
package app.ui

import android.view.View
import app.message.MessageHelper
import app.event.Error
import app.event.Loading
import app.event.RefreshEvent
import app.event.Resource
import app.event.Success
import ir.soldevia.hami.R
import ui.binding.AccountChargeBinding
import ir.soldevia.hami.fragment.AccountChargeFragment
import ir.soldevia.hami.model.Charge
import ir.soldevia.hami.model.Payment
import app.event.data
import app.event.message
import androidx.navigation.fragment.NavHostFragment
import feedback.MessageBar
import java.text.NumberFormat

class AccountChargeObserver(val fragment: AccountChargeFragment, val mode: Int) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val p = fragment
        when (mode) {
            0 -> {
                // A null value matches none of the branches below and does nothing.
                val resource = value as Resource?
                if (resource is Success) {
                    p.getLoadingDialog().dismiss()
                    val result = resource.data as Payment?
                    if (result != null) {
                        // A refresh event is posted before the gateway check, so the charge state
                        // is refreshed on both paths.
                        p.profileViewModel.value.chargeState.value = RefreshEvent()
                        // A track id means the charge still has to go through the payment gateway
                        if (!result.trackId.isNullOrEmpty()) {
                            p.getLoadingDialog().show()
                            // The fragment is registered as the payment listener before the
                            // payment starts.
                            p.payment.listener = p
                            p.payment.startPayment(
                                p.requireActivity(),
                                result.amount.toString(),
                                result.trackId,
                                result.token
                            )
                        } else {
                            // With no gateway step, the price saved when the option was picked is
                            // added here; for example, credit 5000 plus a selected price of 20000
                            // gives 25000.
                            p.getUser().credit = p.getUser().credit + p.selectedPrice
                            MessageHelper.showMessage(result.message)
                            NavHostFragment.findNavController(p).popBackStack()
                        }
                    }
                } else if (resource is Error) {
                    p.getLoadingDialog().dismiss()
                    val message = resource.message
                    if (!message.isNullOrEmpty()) {
                        MessageBar.make(p.requireView(), message, 0)
                            .show()
                    }
                } else if (resource is Loading) {
                    p.getLoadingDialog().show()
                }
                return
            }

            else -> {
                val charge = value as Charge
                // Saved so that mode 0 can add it to the user's credit.
                p.selectedPrice = charge.price
                (p.binding as AccountChargeBinding).tvPurchase.setText(
                    p.getString(
                        R.string.purchase,
                        NumberFormat.getInstance().format(
                            p.selectedPrice.toLong()
                        )
                    )
                )
                (p.binding as AccountChargeBinding).btnPurchase.setVisibility(View.VISIBLE)
                val adapter = p.mAdapter
                // Every item is cleared first and then only the first one with a matching id is
                // checked, so at most one option stays checked.
                for (charge1 in adapter.items as List<Charge>) {
                    charge1.checked = false
                }
                (adapter.items as List<Charge>).firstOrNull { it.id == charge.id }?.checked = true
                adapter.notifyDataSetChanged()
                return
            }
        }
    }
}
