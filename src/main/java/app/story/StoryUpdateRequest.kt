package app.story

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import app.misc.ToastHelper
import app.network2.ApiClient
import ir.soldevia.hami.R
import ir.soldevia.hami.model.StoryModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.Serializable

/**
 * Sends a changed story (`POST user/story/{id}` with a `_method=PUT` form) for the story screens
 * that edit it in place (the story viewer deleting one media, the story editor).
 */
object StoryUpdateRequest {

    /**
     * The progress [dialog] is closed when the reply arrives. A successful reply hands the updated
     * story back to the screen that opened [host] and closes it; anything else shows a toast and
     * leaves [host] open.
     */
    @JvmStatic
    fun send(host: Activity, position: Int, body: RequestBody, storyId: Int, dialog: Dialog) {
        // The callback holds host and dialog until the reply or the failure arrives; both paths
        // close the dialog.
        ApiClient.getService().replyStory(storyId, body).enqueue(ResultCallback(host, position, dialog))
    }

    private class ResultCallback(
        val host: Activity,
        val position: Int,
        val dialog: Dialog,
    ) : Callback<StoryModel> {
        override fun onResponse(call: Call<StoryModel>, response: Response<StoryModel>) {
            // The dialog is dismissed before any check, so it closes on error replies and non-2xx
            // codes too.
            dialog.dismiss()
            val story = response.body()
            // A 2xx reply with no body, or a body with isError set, is treated as a failure and
            // leaves host open.
            if (response.isSuccessful && story != null && !story.isError) {
                // The reply may carry the story itself or wrap it in data.
                val updated = story.data ?: story
                // "story"/"position" are what the editor's callers read, "pos"/"list" what the
                // viewer's callers read.
                val result = Intent()
                    .putExtra("story", updated)
                    .putExtra("position", position)
                    .putExtra("pos", position)
                    .putExtra("list", ArrayList(updated.media) as Serializable)
                // setResult has to come before finish, or the opener gets no result.
                host.setResult(Activity.RESULT_OK, result)
                host.finish()
            } else {
                ToastHelper.makeShortToast(host, R.string.try_again_later).show()
            }
        }

        /**
         * A network or parse failure shows the same toast as an error reply, and host stays open.
         */
        override fun onFailure(call: Call<StoryModel>, t: Throwable) {
            dialog.dismiss()
            ToastHelper.makeShortToast(host, R.string.try_again_later).show()
        }
    }
}
