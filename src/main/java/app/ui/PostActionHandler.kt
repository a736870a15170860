/*
 * Carries out a post menu action. For actionType 0, arg is the post, action is the action name,
 * target is the PostsFragment and payload is the ExoPlayerRecyclerView, each cast without a check.
 * Most actions edit the view model's posts, savedPosts and archivedPosts flows by setting each
 * flow's value to value plus an edit (RemoveById, MediaUpdate or ReplaceMedia). This keeps the
 * three lists in step with the post's saved and archived flags. Other actions open the author's
 * profile or the comments screen. Every path returns Unit, and an unknown action name does
 * nothing.
 */
package app.ui

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.common.MediaUpdate
import app.common.RemoveById
import app.common.ReplaceMedia
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.fragment.PostsFragment
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.view.ExoPlayerRecyclerView

// actionType 0 handles post menu actions (the channel-state kinds are split off, see below).
class PostActionHandler(
    val actionType: Int,
    val target: Any?,
    val payload: Any?
) : (Any?, Any?) -> Any? {

    override operator fun invoke(arg: Any?, action: Any?): Any? {
        when (this.actionType) {
            0 -> {
                val media = arg as MediaModel
                val type = action as String
                val fragment = this.target as PostsFragment
                val view = this.payload as ExoPlayerRecyclerView
                when (type) {
                    "change-saved" -> {
                        // On the saved tab, unsaving removes the post from savedPosts and marks it
                        // unsaved in posts directly; on other tabs the flag is toggled through
                        // updateMedia.
                        if (fragment.state.type == "saved") {
                            val k = fragment.viewModel
                            k.savedPosts.value = k.savedPosts.value + RemoveById(media.id)
                            k.posts.value = k.posts.value + MediaUpdate(media.copy(isSaved = false))
                        } else {
                            fragment.viewModel.updateMedia(media.copy(isSaved = !media.isSaved), true)
                        }
                    }

                    "delete" -> {
                        val k = fragment.viewModel
                        val id = media.id
                        // Deleting removes the id from posts and savedPosts; archivedPosts is not
                        // touched.
                        k.posts.value = k.posts.value + RemoveById(id)
                        k.savedPosts.value = k.savedPosts.value + RemoveById(id)
                    }

                    "archived" -> {
                        val k = fragment.viewModel
                        // Archiving flags the post in posts, drops it from savedPosts and puts it
                        // into archivedPosts; ReplaceMedia receives the media as passed, not the
                        // copy with isArchived set.
                        k.posts.value = k.posts.value + MediaUpdate(media.copy(isArchived = true))
                        k.savedPosts.value = k.savedPosts.value + RemoveById(media.id)
                        k.archivedPosts.value = k.archivedPosts.value + ReplaceMedia(media)
                    }

                    "unarchived" -> {
                        val k = fragment.viewModel
                        k.posts.value = k.posts.value + MediaUpdate(media.copy(isArchived = false))
                        // Unarchiving puts the post back into savedPosts only if it is still
                        // saved.
                        if (media.isSaved) {
                            k.savedPosts.value = k.savedPosts.value + ReplaceMedia(media)
                        }
                        k.archivedPosts.value = k.archivedPosts.value + RemoveById(media.id)
                    }

                    "view" -> {
                        val k = fragment.findNavController()
                        // verify is passed as a Boolean that is true only when the user's verify
                        // string is exactly complete.
                        k.navigate(
                            R.id.userFragment,
                            bundleOf(
                                Pair("id", media.user.id),
                                Pair("name", media.user.name),
                                Pair("verify", media.user.verify == "complete")
                            ),
                            null
                        )
                    }

                    "comment" -> {
                        // The player view supplies the context; MediaModel must be Parcelable or
                        // Serializable for putExtra to accept it.
                        val intent = Intent(view.context, CommentActivity::class.java)
                        intent.putExtra("media", media)
                        fragment.startActivity(intent)
                    }
                }
                return Unit
            }

        }
        // The other action types were the chat state's user-update lambda merged in by R8; they are
        // kept in r8-split/app/ui/PostActionHandlerLibraryPart.kt, out of the build.
        return Unit

    }
}
