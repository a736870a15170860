package app.callbacks

import android.view.View
import app.dialog.AlertDialogBuilder
import app.story.StoryDialogClickListener
import ir.soldevia.hami.R
import ir.soldevia.hami.model.UserModel

/**
 * The remove button of a row in the signed-in user's follower list ([adapter], kind 1): asks for
 * confirmation, and the confirm button removes [user] (at [position]) from the followers.
 */
class EditorItemClickListener(
    val adapter: UserListAdapter2,
    val user: UserModel,
    val position: Int,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val builder = AlertDialogBuilder(adapter.context)
        builder.setTitle(R.string.remove_follower_title)
        builder.setMessage(adapter.context.getString(R.string.remove_follower_message, user.username ?: user.name ?: ""))
        builder.setPositiveButton(R.string.remove, StoryDialogClickListener(adapter, user, position, kind))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
