/*
 * Takes a link from a one-field form and sends it to the API's fetchInstagramMedia call. The click
 * handler rejects empty text and text without "instagram.com", each with a short toast. It then
 * hides the keyboard and shows the progress dialog. Both outcomes of the request are handed to a
 * MultiCallback made with 19 and this fragment.
 */
package ir.soldevia.hami.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.InputFormBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ir.soldevia.hami.R
import app.network2.ApiClient
import app.ui.AddLinkBindingInflater
import app.ui.BaseBindingFragment
import app.misc.KeyboardUtils
import app.misc.ToastHelper
import app.callbacks2.MultiCallback

@AndroidEntryPoint
class AddLinkFragment : BaseBindingFragment<InputFormBinding>(AddLinkBindingInflater), View.OnClickListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only a click from the view with id R.id.btn starts the check and request.
        if (v.id == R.id.btn) {
            val url: String = binding.inputField.getText().toString()
            if (TextUtils.isEmpty(url)) {
                ToastHelper.makeToastWithDuration(
                    requireContext(),
                    R.string.message_form_url_empty,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // This is a plain substring test. Any text containing instagram.com passes, wherever
            // it appears, and nothing else about the link is checked.
            if (!url.contains("instagram.com")) {
                ToastHelper.makeToastWithDuration(
                    requireContext(),
                    R.string.message_form_url_not_valid,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // The keyboard is hidden only while the fragment still has a view.
            if (view != null) {
                KeyboardUtils.hideKeyboard(requireView())
            }
            progressDialog.show()
            ApiClient.getService()
                .fetchInstagramMedia(binding.inputField.getText().toString())
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, result: Response<JsonObject>) {
                        // Each outcome builds its own MultiCallback with the same arguments and
                        // passes the call through unchanged.
                        MultiCallback<JsonObject>(19, this@AddLinkFragment).onResponse(call, result)
                    }

                    override fun onFailure(call: Call<JsonObject>, throwable: Throwable) {
                        MultiCallback<JsonObject>(19, this@AddLinkFragment).onFailure(call, throwable)
                    }
                })
        }
    }
}
