/*
 * Lets the user pick one of five charge amounts and pay for it. A two-column grid shows the
 * charges. The pay button turns selectedPrice into a multipart request on ProfileViewModel. The
 * view model's actionData answers go to an AccountChargeObserver built with 0. Its callbackHandle
 * results are passed to the Payment session, which reports back through the PaymentCallback
 * methods that show or dismiss the progress dialog. A history menu item appears only while the
 * view is resumed.
 */
package ir.soldevia.hami.fragment

import app.callbacks.MultiTypeAdapter as ChargeAdapter
import app.ui.AccountChargeObserver
import app.misc.buildMultipartBody
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.PaymentCallback
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.AccountChargeBinding
import feedback.MessageBar
import ir.soldevia.hami.R
import ir.soldevia.hami.model.Charge
import javax.inject.Inject
import payment.Payment
import app.ui.BaseBindingFragment2
import app.chat.state.ProfileViewModel

@AndroidEntryPoint
class AccountChargeFragment : BaseBindingFragment2<AccountChargeBinding>(AccountChargeBinding::inflate), PaymentCallback {
    private val viewModel: ProfileViewModel by viewModels()

    @Inject
    lateinit var payment: Payment

    /**
     * Adds the history entry to the activity's options menu; it is registered in onViewCreated.
     */
    private val menuProvider = object: MenuProvider {
        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)
            val item = menu.findItem(R.id.action_history)
            // The !! throws if the inflated menu has no action_history item.
            item!!.isVisible = true
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_account_charge, menu)
        }

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            if (item.itemId == R.id.action_history) {
                navigate(R.id.publicNavigation, AppDirections.publicHistorianFragment())
                return true
            }
            // Returning false leaves every other item to the activity and any other menu
            // providers.
            return false
        }

    }

    private lateinit var adapter: ChargeAdapter

    /** The price of the picked charge (0 until one is picked). */
    var selectedPrice = 0

    /** The charges list adapter, as AccountChargeObserver reads it. */
    val mAdapter: ChargeAdapter
        get() = adapter

    /** The same view model as [viewModel], as its lazy holder. */
    val profileViewModel = viewModels<ProfileViewModel>()

    fun getLoadingDialog() = progressDialog

    fun getUser() = myUser

    /**
     * Hilt's generated injector is not part of this build: once attached, the fragment makes its
     * payment session itself (as UpgradeFragment does).
     */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        if (!::payment.isInitialized) payment = Payment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The credit input is hidden here; only the fixed charges below can be picked.
        binding.creditInputField.visibility = View.GONE
        // Tying the provider to the view lifecycle at RESUMED removes it when the view is
        // destroyed, so re-creating the view never adds the history item twice.
        requireActivity().addMenuProvider(menuProvider, this.viewLifecycleOwner, Lifecycle.State.RESUMED)
        binding.buttonPay.setOnClickListener {
            this.onPayClicked()
        }
        // The charges are built in code, not loaded: for example Charge(2, 200000) is the second
        // cell of the grid's first row.
        val charges: ArrayList<Charge?> = ArrayList<Charge?>()
        charges.add(Charge(1, 100000))
        charges.add(Charge(2, 200000))
        charges.add(Charge(3, 300000))
        charges.add(Charge(4, 500000))
        charges.add(Charge(5, 1000000))
        val recyclerView: RecyclerView = binding.chargesList.chargesRecyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // The grid's observer is built with 1, unlike the mode-0 observer made for actionData
        // below.
        adapter = ChargeAdapter(0, charges, AccountChargeObserver(this, 1))
        recyclerView.adapter = adapter
        // Each result the view model posts is forwarded so the payment session can finish its
        // flow.
        viewModel.callbackHandle
            .observe(this.viewLifecycleOwner) {
                payment.onResult(it)
            }
        val chargeObserver = AccountChargeObserver(this, 0)
        viewModel.actionData.observe(this.viewLifecycleOwner) { chargeObserver(it) }
    }

    private fun onPayClicked() {
        // Nothing is requested before a charge is picked; the answer (track id and token for the
        // gateway, or the message of a charge paid from credit) reaches AccountChargeObserver mode 0.
        if (selectedPrice <= 0) return
        // For example, with a picked price of 200000 the body carries amount=200000.
        viewModel.pollOrderStatus(mapOf<String, Any>("amount" to selectedPrice).buildMultipartBody())
    }

    override fun onError(message: String?) {
        progressDialog.dismiss()
        // A null or empty message only closes the dialog, with no bar shown.
        if (!TextUtils.isEmpty(message)) {
            MessageBar.make(requireView(), message, 0).show()
        }
    }

    override fun onDismiss() {
        progressDialog.dismiss()
    }

    /**
     * The progress dialog stays up until onError or onDismiss closes it.
     */
    override fun onPay(token: String?, transitionID: String?) {
        progressDialog.show()
        viewModel.makeTransaction(token, transitionID)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no session was opened, or it has no onClose, nothing runs.
        payment.session?.onClose?.invoke()
    }
}
