package app.ui

import app.event.Error
import app.event.Success
import ir.soldevia.hami.fragment.PaymentFragment
import ir.soldevia.hami.model.Payment
import ir.soldevia.hami.model.PaymentContainer

/**
 * Observer of the payment history load (ProfileViewModel.loading) for [fragment]: Success puts
 * the payments into the list (or shows the empty message), Error ends the loading state with the
 * retry layout, anything else shows the progress.
 */
class PaymentResultHandler(private val fragment: PaymentFragment) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (value) {
            is Success -> {
                fragment.setLoading(false)
                // A null payload or a null data list counts as no payments and shows the empty
                // message.
                val payments = (value.payload as PaymentContainer?)?.data.orEmpty()
                // The adapter's own list is refilled in place, so it keeps the same list instance.
                val items = fragment.adapter.items as ArrayList<Payment>
                items.clear()
                items.addAll(payments)
                fragment.adapter.notifyDataSetChanged()
                fragment.setMessageVisible(payments.isEmpty())
                // The content layout is only ever made visible here; with no payments it keeps its
                // earlier visibility.
                if (payments.isNotEmpty()) fragment.contentLayout?.visibility = android.view.View.VISIBLE
            }
            is Error -> fragment.setLoading(false)
            else -> fragment.setLoading(true)
        }
    }
}
