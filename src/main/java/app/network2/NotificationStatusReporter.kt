package app.network2

import android.util.Log
import app.misc.buildMultipartBody
import ir.soldevia.hami.model.ResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Tells the backend what became of a pushed notification (POST notification/message/{id}, form
 * field status: "delivered", "clicked" or "dismissed").
 */
object NotificationStatusReporter {

    private const val TAG = "NotificationStatus"

    /**
     * Sends [status] for notification [notificationId] in the background; a missing id is sent as
     * an empty one. The answer is only logged: nothing waits for it.
     */
    @JvmStatic
    fun send(notificationId: String?, status: String) {
        // The request is enqueued, so the caller never waits. The callbacks below run on the main
        // thread, through ApiClient's executor.
        ApiClient.getService()
            .sendNotificationMessage(notificationId ?: "", mapOf<String, Any>("status" to status).buildMultipartBody())
            .enqueue(object : Callback<ResponseModel> {
                override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
                    // Every HTTP code, errors included, is only logged; nothing is retried.
                    Log.d(TAG, "$status of $notificationId: ${response.code()}")
                }

                override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
                    Log.w(TAG, "$status of $notificationId not sent", t)
                }
            })
    }
}
