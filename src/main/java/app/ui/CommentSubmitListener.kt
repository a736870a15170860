/*
 * Handles the confirm button of a product rating dialog. It checks the star rating and comment
 * text, then sends either an update of the product's existing comment or a new comment through the
 * fragment's API service, with the fragment's progress dialog shown while the request runs.
 */
package app.ui

import android.content.DialogInterface
import android.widget.RatingBar
import com.google.android.material.textfield.TextInputEditText
import app.callbacks2.CallbackDispatcher
import app.misc.ToastHelper
import retrofit2.Call
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ShowProductFragment
import ir.soldevia.hami.model.ShowCommentModel

class CommentSubmitListener : DialogInterface.OnClickListener {
    val ratingBar: RatingBar
    val commentInput: TextInputEditText
    val fragment: ShowProductFragment

    constructor(
        ratingBar: RatingBar,
        commentInput: TextInputEditText,
        fragment: ShowProductFragment
    ) {
        this.ratingBar = ratingBar
        this.commentInput = commentInput
        this.fragment = fragment
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The rating is truncated to an Int, so 0.5 stars counts as 0 and is rejected like no
        // rating at all. Null or empty text is also rejected, and in either case only a toast is
        // shown and nothing is sent.
        if (ratingBar.rating.toInt() == 0 || commentInput.text == null || commentInput.text!!.isEmpty()) {
            ToastHelper.makeLongToast(fragment.requireContext(), R.string.invalid_form).show()
        } else {
            // Shown before the request is enqueued; this method never hides it again.
            fragment.progressDialog.show()
            // An existing comment is edited in place; otherwise a new one is created for this
            // product with the "product" type.
            val call: Call<ShowCommentModel> = if (fragment.product.comment != null) {
                fragment.apiService.updateComment(
                    fragment.product.comment?.id ?: 0,
                    commentInput.text.toString(),
                    ratingBar.rating.toInt()
                )
            } else {
                fragment.apiService.createComment(
                    fragment.product.id,
                    commentInput.text.toString(),
                    ratingBar.rating.toInt(),
                    "product"
                )
            }
            // Enqueue is asynchronous, so onClick returns at once and the result goes to the
            // dispatcher built with this fragment.
            call.enqueue(CallbackDispatcher(25, fragment))
        }
    }
}
