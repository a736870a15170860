package app.actions

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import app.callbacks.CommentAdapter
import app.dispatch.MultiTypeCallback
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.model.Empty

/**
 * The action bar shown while comments are picked (kind 3, started by CommentSelectListener):
 * [host] is the comment screen, [owner] its comment list and [otherUser] tells that the pick is
 * another user's comment. Its delete item removes the picked comments on the server (the answer
 * goes to MultiTypeCallback kind 8, which takes them out of the list and closes this mode).
 */
class ActionModeCallback(val kind: Int) : ActionMode.Callback {

    var host: Any? = null
    var owner: Any? = null
    var otherUser: Boolean = false

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.comment_selection_menu, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // host must be set to the CommentActivity before the bar is shown; the cast throws
        // otherwise.
        val activity = host as CommentActivity
        // Another user's comment can be removed only by the owner of the post it is under.
        menu.findItem(R.id.delete_comments)?.isVisible = !otherUser || activity.media.user.id == activity.user.id
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId != R.id.delete_comments) return false
        val activity = host as CommentActivity
        val adapter = owner as CommentAdapter
        val selected = adapter.selectedComments
        // The values of selectedComments are joined with commas, e.g. three picks give 12,15,40.
        val ids = (0 until selected.size()).joinToString(",") { selected.valueAt(it).toString() }
        activity.dialog.show()
        activity.api.deleteComment(ids).enqueue(MultiTypeCallback<Empty>(8, activity))
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        val activity = host as CommentActivity
        val adapter = owner as CommentAdapter
        // Closing the bar drops the picks: the marks go and the comment input comes back.
        for (index in 0 until adapter.selectedComments.size()) {
            // Keys are list positions. getOrNull skips a position that is no longer in the list.
            adapter.comments.getOrNull(adapter.selectedComments.keyAt(index))?.isDelete = false
        }
        // The marks are cleared before the selection because their keys are needed to find the
        // rows.
        adapter.selectedComments.clear()
        adapter.hasForeignSelection = false
        adapter.actionMode = null
        activity.setInputVisible(true)
        // One full redraw runs after all flags have changed.
        adapter.notifyDataSetChanged()
    }
}
