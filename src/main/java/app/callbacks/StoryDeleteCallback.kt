package app.callbacks

import android.app.Dialog
import android.widget.Toast
import app.misc.ToastHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of deleting the story at [index] of [adapter] (the story strip's long-press menu, see
 * DeleteClickListener): [dialog] closes, and on success the story leaves the strip.
 */
class StoryDeleteCallback(
    val dialog: Dialog,
    val adapter: HeaderAdapter,
    val index: Int,
) : Callback<ResponseModel> {

    override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
        dialog.dismiss()
        val body = response.body()
        if (response.isSuccessful && body != null && !body.isError && index in adapter.stories.indices) {
            adapter.stories.removeAt(index)
            adapter.notifyItemRemoved(index)
        } else {
            showError()
        }
    }

    override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
        dialog.dismiss()
        showError()
    }

    private fun showError() {
        val context = adapter.activity
        ToastHelper.makeToast(Toast.LENGTH_SHORT, context, context.getString(R.string.please_try_again)).show()
    }
}
