/*
 * Bottom sheet that sends a star rating for a thread. onViewCreated sets the title, registers this
 * fragment as btnSubmit's listener, resets rateState with a fresh RefreshEvent and observes
 * rateResult through a CallbackDispatcher. A click on the view whose id is btnNext checks the
 * rating, builds a multipart body of thread_id and rate, and launches SendRateJob on the shared
 * ChatViewModel. rateState is reset again when the view is destroyed.
 */
package ir.soldevia.hami.fragment

import observers.ObserverAdapter
import app.results.CallbackDispatcher
import E1.ViewModelLazy
import app.util.showMessage
import ui.binding.FragmentInquiryRateBinding
import La.BaseBottomSheetFragment
import app.ui.InquiryRateBindingInflater
import app.ui.InquiryRateFragmentArgs
import app.ui.InquiryRateStoreSupplier
import kotlinx.coroutines.launch
import app.event.RefreshEvent
import app.misc.buildMultipartBody
import app.chat.state.ChatViewModel
import app.chat.state.SendRateJob
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import app.dispatch5.NavArgsLazy

@AndroidEntryPoint
class InquiryRateFragment : BaseBottomSheetFragment(InquiryRateBindingInflater.instance), View.OnClickListener {
    val rateViewModel = ViewModelLazy(
        ChatViewModel::class,
        InquiryRateStoreSupplier(this, 0),
        InquiryRateStoreSupplier(this, 2),
        InquiryRateStoreSupplier(this, 1)
    )
    val args = NavArgsLazy(InquiryRateFragmentArgs::class, InquiryRateStoreSupplier(this, 3))

    override fun hasHeader(): Boolean {
        return true
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null && id == R.id.btnNext) {
            // The float rating is truncated: 0.5 becomes 0 and is rejected with a message, while
            // 3.5 is sent as "3".
            if ((binding as FragmentInquiryRateBinding).ratingBar.rating.toInt() == 0) {
                MyApp.instance
                showMessage(2132017736)
                return
            }
            val viewModel = rateViewModel.value
            val fragmentArgs = args.value
            // The thread id comes from the navigation arguments, so the fragment must be opened
            // with one.
            val threadIdPair = "thread_id" to fragmentArgs.threadId
            val rate = (binding as FragmentInquiryRateBinding).ratingBar.rating.toInt().toString()
            val rateReq = mapOf(threadIdPair, "rate" to rate).buildMultipartBody()
            // The third argument to SendRateJob is null.
            viewModel.viewModelScope.launch(
                block = SendRateJob(viewModel, rateReq, null)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets rateState here as well as in onViewCreated, so the shared view model holds a
        // fresh RefreshEvent on both opening and closing.
        rateViewModel.value.rateState.setValue(RefreshEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(2132017738))
        (binding as FragmentInquiryRateBinding).btnSubmit.setOnClickListener(this)
        val viewModel = rateViewModel
        viewModel.value.rateState.setValue(RefreshEvent())
        val rateResult = viewModel.value.rateResult
        // Bound to viewLifecycleOwner, so the observer is removed with the view.
        rateResult.observe(
            viewLifecycleOwner,
            ObserverAdapter(6, CallbackDispatcher(7, this))
        )
    }
}
