/*
 * Handles dialog clicks in the story viewer, with kind choosing the role. Kind 0 is the options
 * menu: which selects an action on the media at the pager's current page, such as reporting it,
 * editing the story, confirming deletion, sharing the image or sharing the app link. Any other
 * kind acts as the confirm button for removing the current media. The delete prompt is built with
 * a listener of kind 1, so the confirmation comes back into this class.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import app.event.Resource
import app.callbacks2.MultiCallback
import app.dialog.AlertDialogBuilder
import okhttp3.MultipartBody
import app.callbacks.DeleteClickListener
import app.misc.MediaUtils
import app.misc.ToastHelper
import app.requests.IdResultCallback
import app.network2.ApiClient
import com.bumptech.glide.Glide
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import com.google.gson.JsonArray
import ir.soldevia.hami.model.StoryModel
import retrofit2.Callback
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.StoryAction

class StoryMenuClickListener(val fragment: ShowStoryFragment, val storyId: Int, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // The current page is read at click time, and its index selects the media from
                // stories.
                val currentItem = fragment.binding.pager.currentItem
                val model = fragment.stories[currentItem] as MediaModel
                when (which) {
                    0 -> {
                        fragment.pauseOnTouch = false
                        // A user whose ID is 0 only gets a login prompt.
                        if (MyApp.currentUser.id == 0) {
                            val context = fragment.requireContext()
                            ToastHelper.makeLongTextToast(context, context.getString(R.string.please_login)).show()
                        } else if (!fragment.showViews) {
                            // The report fragment is added without a container and committed while
                            // allowing state loss, so the commit is not rejected after the
                            // activity has saved its state.
                            val reportFragment = MediaCaptionFragment()
                            reportFragment.mediaId = model.id
                            val activity = fragment.requireActivity()
                            val tag = MediaCaptionFragment::class.java.simpleName
                            val transaction = activity.supportFragmentManager.beginTransaction()
                            transaction.add(reportFragment, tag)
                            transaction.commitAllowingStateLoss()
                        } else if (fragment.mediaViewModel.profile) {
                            (fragment.storyViewModel.storyState.value as Resource?)?.let { result ->
                                (result.payload as StoryAction?)?.data?.let { story ->
                                    val id = story.id
                                    // Opens the editor for the whole story, using the story ID
                                    // from storyState rather than the media ID; nothing happens if
                                    // that state holds no story.
                                    val intent = Intent(fragment.requireContext(), EditStoryActivity::class.java)
                                    intent.putExtra("id", id)
                                    fragment.pendingIndex = 111
                                    fragment.pickMultipleLauncher.launch(intent)
                                }
                            }
                        } else {
                            val context = fragment.requireContext()
                            // Deleting this media is left to DeleteClickListener, and the negative
                            // button goes to ShowStoryDialogClickListener.
                            val deleteListener = DeleteClickListener(5, fragment, model)
                            val cancelListener = ShowStoryDialogClickListener(fragment, 0)
                            val builder = AlertDialogBuilder(context)
                            builder.setTitle(R.string.delete)
                            builder.setMessage(R.string.delete_confirm)
                            builder.setPositiveButton(R.string.remove, deleteListener)
                                .setNegativeButton(R.string.no, cancelListener)
                                .show()
                        }
                    }

                    1 -> {
                        // An owner viewing their own profile gets a delete prompt, other viewers
                        // get the image shared, and anyone else gets the app link shared.
                        if (fragment.showViews && fragment.mediaViewModel.profile) {
                            fragment.pauseOnTouch = false
                            val context = fragment.requireContext()
                            // Confirming returns here with kind 1, which takes the removal branch
                            // at the end.
                            val confirmListener = StoryMenuClickListener(fragment, storyId, 1)
                            val cancelListener = ShowStoryDialogClickListener(fragment, 1)
                            val builder = AlertDialogBuilder(context)
                            builder.setTitle(R.string.delete_media_title)
                            builder.setMessage(R.string.delete_media_message)
                            builder.setPositiveButton(R.string.delete_media_action, confirmListener)
                                .setNegativeButton(R.string.no, cancelListener)
                                .show()
                        } else if (fragment.showViews) {
                            fragment.progressDialog.show()
                            // The progress dialog is shown before the bitmap load starts, and
                            // ImageShareCallback receives the result.
                            val request = Glide.with(fragment.requireContext()).asBitmap().load(model.image)
                            // The share callback is the request's target, so it gets the bitmap
                            // once the image loads.
                            request.into(ImageShareCallback(0, model, fragment))
                        } else {
                            MediaUtils.shareAppLink(fragment.requireContext())
                        }
                    }

                    2 -> {
                        // Options 2 and 3 both share the app link.
                        fragment.pauseOnTouch = false
                        MediaUtils.shareAppLink(fragment.requireContext())
                    }

                    3 -> {
                        fragment.pauseOnTouch = false
                        MediaUtils.shareAppLink(fragment.requireContext())
                    }
                }
            }
            else -> {
                fragment.progressDialog.show()
                // Ids of every media except the one currently shown
                val array = JsonArray()
                // Example: with media IDs 10, 11 and 12 and page 1 shown, the array becomes
                // ["10","12"], because the IDs are added as strings.
                for (i in 0 until fragment.stories.size) {
                    val frag = i
                    if (frag != fragment.binding.pager.currentItem) {
                        val story = fragment.stories[frag] as MediaModel
                        array.add(java.lang.String.valueOf(story.id))
                    }
                }
                val str = array.toString()
                // If the shown media is the only one, the whole story is deleted by its ID from
                // storyState instead of having its media list updated.
                if (str == "[]") {
                    (fragment.storyViewModel.storyState.value as Resource?)?.let { result ->
                        (result.payload as StoryAction?)?.data?.let { story ->
                            val id = story.id
                            ApiClient.getService().deleteStory(id).enqueue(IdResultCallback(id, 3, fragment))
                        }
                    }
                } else {
                    // Otherwise, the remaining IDs are sent as the media_ids form field, together
                    // with _method set to PUT, to replyStory for this story ID.
                    val map = MultipartBody.Builder()
                    map.setType(MultipartBody.FORM)
                    map.addFormDataPart("media_ids", str)
                    map.addFormDataPart("_method", "PUT")
                    @Suppress("UNCHECKED_CAST")
                    ApiClient.getService().replyStory(storyId, map.build()).enqueue(MultiCallback<StoryModel>(23, fragment) as Callback<StoryModel>)
                }
            }
        }
    }
}
