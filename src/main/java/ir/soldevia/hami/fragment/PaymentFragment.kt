/*
 * Shows a list backed by ProfileViewModel. The view gets its adapter, loadData starts
 * observeTotal, and the view model's loading LiveData goes to a PaymentResultHandler for this
 * fragment. onRetry and showLoading both reuse loadData, so a reload always takes the same path.
 */
package ir.soldevia.hami.fragment

import app.callbacks.MultiTypeAdapter as PaymentAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.PaymentResultHandler
import ui.binding.FragmentPaymentBinding
import kotlinx.coroutines.launch
import listeners.RetryHandler
import observers.ObserverAdapter
import pager.StoryCache
import app.ui.BaseBindingFragment2
import app.ui.PaymentBindingInflater
import app.chat.state.ProfileViewModel

class PaymentFragment : BaseBindingFragment2<FragmentPaymentBinding>(PaymentBindingInflater.instance), RetryHandler, View.OnClickListener {

    private val viewModel: ProfileViewModel by viewModels()
    private var state: StoryCache? = null
    private var currentPage = 1
    val adapter = PaymentAdapter(this)

    override fun onRetry() = loadData()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding.list.firstList.adapter = adapter

        loadData()

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, even
        // if the view model lives on.
        viewModel.loading.observe(viewLifecycleOwner, ObserverAdapter(10, PaymentResultHandler(this)))
    }

    override fun showLoading() {
        setLoading(true)

        loadData()
    }

    override fun isActivityFragment() = true

    override fun onClick(v: View) {
    }

    fun loadData() {
        // Runs in the view model's scope rather than the fragment's, so the call is not cancelled
        // when the view goes away.
        viewModel.viewModelScope.launch {
            viewModel.observeTotal()
        }
    }
}
