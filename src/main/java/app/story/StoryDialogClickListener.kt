/*
 * Handles confirmation dialog buttons that send one network request and report the result through
 * TaggedStateHolder. The which argument is ignored, so the listener acts the same whatever button
 * it is attached to. Type 0 removes a like from a story media item; any other type removes a
 * follower from the current user. Each passes the list position and a tag so the callback knows
 * what to update.
 */
package app.story

import app.network2.ApiClient

import android.content.DialogInterface
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.UserModel
import app.callbacks.UserListAdapter2
import app.chat2.TaggedStateHolder
import ir.soldevia.hami.MyApp
import java.io.Serializable

class StoryDialogClickListener(
    val target: Any,
    val item: Serializable,
    val position: Int,
    val TYPE: Int,
    ): DialogInterface.OnClickListener
{
    override fun onClick(dialogInterface:DialogInterface, which:Int) {
        val index = position
        val mediaModel = item
        when (TYPE) {
            0 -> {
                val activity = target as StoryViewActivity
                val media = mediaModel as MediaModel
                // The activity's progress dialog is shown first; TaggedStateHolder with tag 5
                // handles the reply for this position.
                activity.dialog.show()
                val call = ApiClient.getService().disLike(media.id)
                call.enqueue(
                    TaggedStateHolder(
                        index,
                        5,
                        activity
                    )
                )
            }

            else -> {

                // Here target must be a UserListAdapter2 and item a UserModel; the follower is
                // removed for the logged-in user's id, with tag 2 in the callback.
                val adapter = target as UserListAdapter2
                val model = item as UserModel
                adapter.progressDialog.show()
                val call =
                    ApiClient.getService().removeFollower(MyApp.currentUser.id, model.id)
                call.enqueue(TaggedStateHolder(index, 2,adapter))
            }
        }
    }}
