/*
 * Confirms an accept request for the thread passed in navigation args. It shows as a bottom sheet
 * with a toolbar. On view creation it sets the title, wires the OK button, asks ChatViewModel for
 * the thread's status, and observes shopUnreadCountLiveData through a RequestAcceptStateHandler in
 * mode 0. The OK button checks the user's credit against requiredCredit, then observes done
 * through a handler in mode 1. Destroying the fragment posts a RefreshEvent to refreshShop.
 */
package ir.soldevia.hami.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.RequestAcceptBinding
import event.RefreshEvent
import app.util.showMessage
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.model.User
import javax.inject.Inject
import ui.BaseBindingFragment
import app.ui.InquiryRateFragmentArgs
import app.ui.RequestAcceptBindingInflater
import app.ui.RequestAcceptStateHandler
import app.chat.state.ChatViewModel

@AndroidEntryPoint
class RequestAcceptFragment : BaseBindingFragment<RequestAcceptBinding>(RequestAcceptBindingInflater),
    View.OnClickListener {

    /**
     * The getter is exposed on the JVM as isBottomSheetFlag, and its value is always true.
     */
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("isBottomSheetFlag")
    override val isBottomSheet: Boolean
        get() = true

    @Inject
    lateinit var myUser: User

    /**
     * Starts at 0, so until amount is set the credit check in onClick passes for any credit of at
     * least 0.
     */
    var requiredCredit = 0

    /** The amount the request costs, as the loaded inquiry request gives it: the credit it requires. */
    var amount: Int
        get() = requiredCredit
        set(value) {
            requiredCredit = value
        }

    /**
     * The request could not be loaded: the spinner gives way to the retry layout (its button loads
     * again through [showLoading]); [empty] shows the empty text as well.
     */
    fun showError(empty: Boolean) {
        // emptyTextView is nullable, so the empty text is toggled only when that view exists.
        setLoadingState(false)
        emptyTextView?.visibility = if (empty) View.VISIBLE else View.GONE
    }
    private val viewModel: ChatViewModel by viewModels()
    private val args: InquiryRateFragmentArgs by navArgs()

    override val hasToolbar: Boolean
        get() = true

    /**
     * Retry path: shows the spinner and asks again for the same thread's status.
     */
    override fun showLoading() {
        setLoadingState(true)
        loadRequests()
    }

    private fun loadRequests() {
        viewModel.status(args.threadId)
    }

    override fun onClick(view: View?) {
        if (view?.id != R.id.btnOk) return
        // With credit 5 and requiredCredit 10, only the insufficient-credit message appears and
        // done is not observed.
        if (myUser.credit < requiredCredit) {
            showMessage(R.string.error_insufficient_credit)
            return
        }
        // Earlier observers are removed first, so repeated taps leave one handler on done rather
        // than stacking several.
        viewModel.done.removeObservers(viewLifecycleOwner)
        viewModel.done.observe(viewLifecycleOwner, Observer(RequestAcceptStateHandler(this, 1)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs in onDestroy rather than onDestroyView, so the event is posted when the
        // fragment itself goes away.
        viewModel.refreshShop.value = RefreshEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.request_accept_title)
        binding.btnOk.setOnClickListener(this)
        loadRequests()
        viewModel.shopUnreadCountLiveData.observe(viewLifecycleOwner, Observer(RequestAcceptStateHandler(this, 0)))
    }
}
