/*
 * Reacts to a tap on an inquiry in one of two ways chosen by kind. Kind 0 tries to accept the
 * inquiry and sends the outcome to an InquiryHandler, and any other kind opens the chat for the
 * inquiry's thread.
 */
package app.ui

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.chat.state.AcceptInquiryJob
import app.chat.state.ChatViewModel
import app.misc.navigateSafely
import app.misc.ToastHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.fragment.InquiryFragment
import ir.soldevia.hami.model.Inquiry
import kotlinx.coroutines.launch

class InquiryClickListener(private val fragment: InquiryFragment, private val inquiry: Inquiry, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Acceptance needs credit at least equal to the amount, so credit 50 against an
                // amount of 80 only shows the short toast.
                if (fragment.user.credit < inquiry.amount) {
                    val app = MyApp.instance
                    ToastHelper.makeToastWithDuration(app, R.string.main_activity_info3, Toast.LENGTH_SHORT).show()
                } else {
                    val rateViewModel = fragment.chatViewModel
                    val value = rateViewModel.value as ChatViewModel
                    value.viewModelScope.launch(block = AcceptInquiryJob(value, inquiry.id))
                    // The observer is added only when none exists, so repeated taps don't stack
                    // handlers that would each react to the same result.
                    if (!value.blockedData.hasObservers()) {
                        value.blockedData.observe(fragment.viewLifecycleOwner, InquiryHandler(fragment, 2))
                    }
                }
            }
            else -> {
                // The id is null when the inquiry has no request, and verify is true only for the
                // exact string "complete".
                fragment.findNavController().navigateSafely(
                    R.id.action_inquiry_to_chat,
                    bundleOf(
                        Pair("id", inquiry.request?.threadId),
                        Pair("title", inquiry.user.name),
                        Pair("verify", inquiry.user.verify == "complete")))
            }
        }
    }
}
