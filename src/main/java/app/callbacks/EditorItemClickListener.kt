package app.callbacks

import android.view.View
import app.dialog.AlertDialogBuilder
import app.story.StoryDialogClickListener
import ir.soldevia.hami.R
import ir.soldevia.hami.model.EditorItem
import ir.soldevia.hami.model.UserModel

/**
 * Taps on list rows. kind 0: a tool of the photo editor's tool list ([target] the SelectorAdapter
 * in editor mode, [item] the EditorItem at [position]); the editor host is told which tool was
 * picked. Other kinds: the remove button of a row in the signed-in user's follower list ([target]
 * the UserListAdapter2, [item] the UserModel at [position]); it asks for confirmation, and the
 * confirm button removes the user from the followers.
 */
class EditorItemClickListener(
    val kind: Int,
    val target: Any,
    val item: Any,
    val position: Int,
) : View.OnClickListener {

    /**
     * The argument order differs from the primary constructor; kind is passed through to the
     * confirm listener.
     */
    constructor(adapter: UserListAdapter2, user: UserModel, position: Int, kind: Int) : this(kind, adapter, user, position)

    /**
     * Always kind 0, a tap on an editor tool.
     */
    constructor(position: Int, adapter: SelectorAdapter, item: EditorItem) : this(0, adapter, item, position)

    override fun onClick(v: View) {
        when (kind) {
            // With no callback set, the tap is ignored.
            0 -> (target as SelectorAdapter).clickCallback?.onEditorItemClick(item as EditorItem, position)
            else -> {
                val adapter = target as UserListAdapter2
                val user = item as UserModel
                val builder = AlertDialogBuilder(adapter.context)
                builder.setTitle(R.string.remove_follower_title)
                // Uses the username, then the name, then an empty string when both are null.
                builder.setMessage(adapter.context.getString(R.string.remove_follower_message, user.username ?: user.name ?: ""))
                // The user is removed only on confirm; the cancel button has no listener and just
                // closes the dialog.
                builder.setPositiveButton(R.string.remove, StoryDialogClickListener(adapter, user, position, kind))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }
}
