/*
 * Toggles a tapped comment in or out of the controller's shared selection, using the comment's
 * isDelete flag as its mark and keeping the controller's action mode in step with it. A comment by
 * another user may only be selected on its own, which hasForeignSelection tracks.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import app.actions.ActionModeCallback
import ir.soldevia.hami.R
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.User

class CommentSelectListener(
    private val comment: CommentModel,
    private val controller: CommentSelectionController,
    private val position: Int,
    private val user: User
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Comments with id 0 are never selectable.
        if (comment.id == 0) return
        val marked = comment.isDelete
        val selectedCommentIndexes = controller.selectedComments
        val activity = controller.activity
        if (marked) {
            selectedCommentIndexes.delete(position)
            controller.hasForeignSelection = false
        } else {
            // Refused when another user's comment is already selected, or when this one belongs to
            // another user and anything is already selected.
            if (controller.hasForeignSelection || (user.username != controller.currentUser.username && selectedCommentIndexes.size() > 0)) {
                Toast.makeText(activity, R.string.error_comment_cannot_select, Toast.LENGTH_SHORT).show()
                return
            }
            selectedCommentIndexes.put(position, comment.id)
        }
        // Set only on select, so deselecting another user's comment leaves the flag cleared.
        if (!marked && user.username != controller.currentUser.username) controller.hasForeignSelection = true
        comment.isDelete = !comment.isDelete
        // The first selection hides the input and opens action mode, and emptying the selection
        // finishes it.
        if (selectedCommentIndexes.size() > 0 && controller.actionMode == null) {
            activity.setInputVisible(false)
            val otherUser = user.username != controller.currentUser.username
            val callback = ActionModeCallback(3)
            callback.host = activity
            callback.owner = controller
            callback.otherUser = otherUser
            controller.actionMode = activity.startSupportActionMode(callback)
        } else if (selectedCommentIndexes.size() == 0) controller.actionMode?.finish()
        // With two comments selected, the title reads "2 " followed by the topic_comment string.
        controller.actionMode?.setTitle("${selectedCommentIndexes.size().toString()} ${activity.getString(R.string.topic_comment)}")
        controller.g(position)
    }
}
