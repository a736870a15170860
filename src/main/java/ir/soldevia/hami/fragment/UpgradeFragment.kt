/*
 * Shows the upgrade plans, adds the prices on the enabled plan cards into totalAmount, and starts
 * a sale for that amount through the payment handler when the pay button is tapped. The fragment
 * is its own ApiCallback. The handler calls startPayment with the authority and status it gets
 * back, and startPayment shows the progress dialog and has ProfileViewModel update the
 * subscription in the view model's scope. Errors reach the user through showError, either from the
 * handler or from Error values on the view model's banner, and both showError and hideProgressBar
 * dismiss the dialog. onAttach must run before onViewCreated so that payment and the base's dialog
 * are set.
 */
package ir.soldevia.hami.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import payment.Payment as PaymentHandler
import callback.ApiCallback
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentUpgradeBinding as UpgradeBinding
import ir.soldevia.hami.BuildConfig
import ir.soldevia.hami.R
import java.text.NumberFormat
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.BaseBindingFragment2
import app.chat.state.ProfileViewModel
import app.event.Error
import app.event.message
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.di.HiltEntryPoint
import app.misc.PreferenceStore
import dagger.hilt.android.internal.managers.FragmentComponentManager
import ir.soldevia.hami.model.User

@AndroidEntryPoint
class UpgradeFragment : BaseBindingFragment2<UpgradeBinding>(UpgradeBinding::inflate), ApiCallback {

    /**
     * Set in onAttach when it is not yet initialized, and used by the pay button's listener and by
     * onDestroy.
     */
    @Inject
    lateinit var payment: PaymentHandler

    private val viewModel by viewModels<ProfileViewModel>()

    /**
     * The sum of the enabled cards' prices, passed to startSale as a Long when pay is tapped, so
     * it holds the sum from the last onViewCreated.
     */
    var totalAmount = 0

    /**
     * Hilt's generated injector is not part of this build: once attached, the fragment fills its
     * members by hand from its component (as ShowProductFragment does).
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isInitialized check means a later attach keeps the existing payment handler, and its
        // session, instead of building a new one.
        if (!::payment.isInitialized) {
            val entryPoint = FragmentComponentManager(this).generatedComponent() as HiltEntryPoint
            payment = PaymentHandler()
            progressDialog = entryPoint.activityComponent.createDialog()
            myUser = entryPoint.singletonComponent.userProvider.get() as User
            dataStore = entryPoint.singletonComponent.preferencesProvider.get() as PreferenceStore
        }
    }

    /** The view model comes from the app's Hilt view-model factory (the host activity's). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cards only display the plans; which ones count toward the total is decided by their
        // enabled state below, not by taps.
        binding.secondOptionCard.isClickable = false
        binding.fourthOptionCard.isClickable = false
        binding.firstOptionCard.isClickable = false
        binding.thirdOptionCard.isClickable = false
        binding.btnPay.setText(R.string.pay)
        // The listener reads totalAmount at tap time, and the sale reports back to this fragment
        // through the ApiCallback methods below.
        binding.btnPay.setOnClickListener {
            payment.startSale(
                amount = totalAmount.toLong(),
                merchantID = "YOUR_MERCHANT_ID",
                description = "توضیحات تراکنش",
                apiCallback = this@UpgradeFragment,
                callbackScheme = BuildConfig.APPLICATION_ID
            )
        }

        // Reset before summing because onViewCreated runs again each time the view is recreated
        // while the fragment lives on, and the loop adds onto this field.
        totalAmount = 0
        // Sum the prices shown on all enabled plan cards
        var isSelectedExists = false
        for (i in 0 until binding.cardsContainer.childCount) {
            // Every child of cardsContainer must be a MaterialCardView whose first child is a
            // ConstraintLayout with the price TextView at index 1, or these casts throw.
            val mcv = binding.cardsContainer.getChildAt(i) as MaterialCardView
            if (mcv.isEnabled) {
                isSelectedExists = true
                val clContainer = mcv.getChildAt(0) as ConstraintLayout
                val txtTitle = clContainer.getChildAt(1) as TextView
                // Removes every character that is not an ASCII digit and parses the rest, e.g. a
                // title of "12,000 T" becomes 12000; a title with no digits leaves an empty
                // string, and toInt throws NumberFormatException.
                val intPrice =
                    Pattern.compile("[^0-9]").matcher(txtTitle.text.toString()).replaceAll("")
                        .toInt()
                totalAmount += intPrice
            }
        }
        if (isSelectedExists) {
            // The template's %s is replaced as plain text with the locale-grouped total, e.g.
            // 150000 shows as "150,000" in an English locale; with no enabled card the whole total
            // row is hidden instead.
            binding.txtTotalPrice.text = getString(R.string.template_price).replace(
                "%s",
                NumberFormat.getInstance().format(totalAmount)
            )
        } else binding.totalPriceLayout.visibility = View.GONE

        // Only Error banners are acted on, and they go through showError, which also dismisses the
        // dialog.
        viewModel.banner.observe(viewLifecycleOwner) {
            if (it is Error) showError(it.message)
        }
    }

    override fun startPayment(authority: String, status: String) {
        getProgressDialog().show()
        // Launched in the view model's scope, so the update is tied to the view model's lifetime
        // rather than to this fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.updateSubscription(authority, status)
        }
    }

    override fun showError(msg: String?) {
        getProgressDialog().dismiss()
        if (!msg.isNullOrEmpty() && msg.isNotEmpty()) {
            Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun hideProgressBar() {
        getProgressDialog().dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // With no session, or no d on it, nothing is invoked.
        payment.session?.d?.invoke()
    }
}

/** The fragment's progress dialog (the base's [BaseBindingFragment2.progressDialog]). */
private fun BaseBindingFragment2<*>.getProgressDialog() = progressDialog
