package ir.soldevia.hami.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.InputFormBinding
import http.ApiCall
import http.ApiCallback
import http.CallResult
import ir.soldevia.hami.R
import network.ApiClient
import ui.BaseBindingFragment
import app.misc.KeyboardVisibilityListener
import utils.ToastHelper

@AndroidEntryPoint
class AddLinkFragment : BaseBindingFragment<InputFormBinding>(InputFormBinding::inflate), View.OnClickListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.continueBtn) {
            // Blank input is rejected first, then any text without "instagram.com" anywhere in it.
            val url: String = binding.inputLink.getText().toString()
            if (TextUtils.isEmpty(url)) {
                ToastHelper.make(
                    requireContext(),
                    R.string.message_form_url_empty
                ).show()
                return
            }
            if (!url.contains("instagram.com")) {
                ToastHelper.make(
                    requireContext(),
                    R.string.message_form_url_not_valid
                ).show()
                return
            }
            // Keyboard hiding needs the view; requireView would throw once the view is gone.
            if (view != null) {
                KeyboardVisibilityListener.hideKeyboard(requireView())
            }
            // The dialog is dismissed on both success and failure, so it never stays open after
            // the call ends.
            progressDialog.show()
            ApiClient.service()
                .addLink(binding.inputLink.getText().toString())
                .enqueue(object : ApiCallback<Any> {
                    override fun onSuccess(call: ApiCall<Any>, result: CallResult<Any>) {
                        progressDialog.dismiss()
                    }

                    override fun onErrorResult(call: ApiCall<Any>, throwable: Throwable) {
                        progressDialog.dismiss()
                    }
                })
        }
    }
}
