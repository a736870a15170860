package app.ui

import android.content.DialogInterface
import android.widget.RatingBar
import com.google.android.material.textfield.TextInputEditText
import app.api.ApiCall
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ShowProductFragment
import ir.soldevia.hami.model.ShowCommentModel

/**
 * Dialog button handler that creates or updates the product comment from the rating and text.
 */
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
        // A rating below 1 truncates to 0 and counts as missing, so half a star alone is rejected.
        if (ratingBar.rating.toInt() == 0 || commentInput.text == null || commentInput.text!!.isEmpty()) {
            MyApp.showToast(R.string.invalid_form)
        } else {
            fragment.progressDialog.show()
            // An existing comment is edited in place; otherwise a new one is created for this
            // fragment's id with the "product" type.
            val call: ApiCall<ShowCommentModel> = if (fragment.product.comment != null) {
                fragment.apiInterface.updateComment(
                    fragment.product.comment?.id ?: 0,
                    commentInput.text.toString(),
                    ratingBar.rating.toInt()
                )
            } else {
                fragment.apiInterface.createComment(
                    fragment.id,
                    commentInput.text.toString(),
                    ratingBar.rating.toInt(),
                    "product"
                )
            }
            call.enqueue(CallbackDispatcher(25, fragment))
        }
    }
}
