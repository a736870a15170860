package app.chat.flow2

import app.misc.ToastHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.ShowCommentModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to a request sent from a list row that is already shown. Kind 2: a comment sent from
 * CommentActivity ([item] is the comment shown at [index] of the comment list with id 0 and the
 * "just now" label until the server answers): the server's copy gives it its id and date; when the
 * request fails or the server cannot be reached, the row goes again and the user is told.
 */
class DialogListenerHolder<T>(
    val item: Any?,
    val target: Any?,
    val index: Int,
    val kind: Int,
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Only kind 2 is handled; any other kind ignores both the answer and the failure.
        when (kind) {
            2 -> {
                val activity = target as CommentActivity
                val sent = response.body() as ShowCommentModel?
                if (!response.raw().isSuccessful || sent == null) {
                    removeComment(activity)
                    return
                }
                val comment = item as CommentModel
                // The server's copy of the comment comes under "data".
                val saved = sent.data ?: return
                comment.id = saved.id
                // Without a date from the server the row keeps its "just now" label.
                saved.createdAt?.let { comment.createdAt = it }
                val at = positionOf(activity, comment)
                // A row that is no longer in the list gets no change notification.
                if (at >= 0) activity.adapter.notifyItemChanged(at)
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            2 -> removeComment(target as CommentActivity)
        }
    }

    /** Takes the unsent comment out of the list again and says that sending failed. */
    private fun removeComment(activity: CommentActivity) {
        val at = positionOf(activity, item as CommentModel)
        if (at >= 0) {
            activity.adapter.comments.removeAt(at)
            activity.adapter.notifyItemRemoved(at)
        }
        // The toast shows even when the row had already left the list.
        ToastHelper.makeShortToast(activity, R.string.an_error_occurred_please_try_again_later).show()
    }

    /** Where the comment is now: at [index] unless rows came or went in between. */
    private fun positionOf(activity: CommentActivity, comment: CommentModel): Int {
        val comments = activity.adapter.comments
        // The row is matched by identity, not equality, so an equal comment elsewhere is never
        // taken for it.
        if (index < comments.size && comments[index] === comment) return index
        return comments.indexOfFirst { it === comment }
    }
}
