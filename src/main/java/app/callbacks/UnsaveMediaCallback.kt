package app.callbacks

import android.widget.Toast
import app.misc.ToastHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.ResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of removing [media] from the saved posts (the save button of a feed row, see
 * ActionTouchListener): the feed's progress dialog closes and, on success, the feed's owner is
 * told the saved state changed, as it is when a post is saved.
 */
class UnsaveMediaCallback(
    val host: MediaFeedAdapter,
    val media: MediaModel,
) : Callback<ResponseModel> {

    override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
        host.progressDialog.dismiss()
        val body = response.body()
        if (response.isSuccessful && body != null && !body.isError) {
            host.listener.invoke(media, "change-saved")
        } else {
            showError()
        }
    }

    override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
        host.progressDialog.dismiss()
        showError()
    }

    private fun showError() {
        val context = host.activity
        ToastHelper.makeToast(Toast.LENGTH_SHORT, context, context.getString(R.string.please_try_again)).show()
    }
}
