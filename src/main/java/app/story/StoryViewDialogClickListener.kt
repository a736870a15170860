/*
 * Handles the story viewer's dialogs: the options list, the confirm and cancel buttons of the
 * delete and unlike prompts, and the deletion itself. Type 0 reads which to choose among the
 * options, whose meaning depends on whether the viewer owns the story and whether it is a
 * highlight. Types 2 and 3 are the delete prompt's buttons built here, and type 1 is the unlike
 * prompt's cancel button. Cancel types resume the progress bar; deletion either removes the whole
 * story or sends the remaining media ids.
 */
package app.story

import app.network2.ApiClient

import app.callbacks2.MultiCallback
import app.dialog.AlertDialogBuilder
import okhttp3.MultipartBody
import app.misc.MediaHelper
import app.misc.ToastHelper
import ir.soldevia.hami.MyApp
import app.ui.MediaCaptionFragment
import android.content.DialogInterface
import android.content.Intent
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.model.MediaModel
import ui.binding.StoryViewBinding

class StoryViewDialogClickListener(
    val activity: StoryViewActivity,
    val TYPE: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (TYPE) {
            0 -> {
                // The option applies to the media on the current pager page.
                val index = (activity.binding as StoryViewBinding).pager.currentItem
                val mediaModel = activity.mediaList[index]
                when (which) {
                    0 -> {

                        activity.paused = false
                        val user = MyApp.currentUser
                        // A guest gets a login toast; a non-owner gets the caption fragment; an
                        // owner of a highlight opens the editor with request code 111; an owner of
                        // a plain story gets the unlike prompt.
                        if (user.id == 0) {
                            val error = activity.getString(R.string.error_login_required)
                            ToastHelper.makeShortTextToast(activity, error).show()
                        } else if (!activity.isOwner) {
                            val fragment = MediaCaptionFragment()
                            fragment.mediaId = mediaModel.id
                            val tag = MediaCaptionFragment::class.java.simpleName
                            val ft = activity.supportFragmentManager.beginTransaction()
                            ft.add(fragment, tag)
                            // Allowing state loss lets the fragment be added even after the
                            // activity saved its state.
                            ft.commitAllowingStateLoss()
                        } else if (activity.highlight) {
                            val intent = Intent(activity, EditStoryActivity::class.java)
                            intent.putExtra("id", activity.storyModel!!.id)
                            activity.startActivityForResult(intent, 111)
                        } else
                            showLikeDialog(index, mediaModel)
                    }


                    1 -> {

                        // For a highlight this option asks to delete the current media; otherwise
                        // it loads the image as a bitmap into StoryImageTarget mode 0.
                        if (activity.highlight) {
                            activity.paused = false
                            val positiveListener = StoryViewDialogClickListener(activity, 2)
                            val negativeListener = StoryViewDialogClickListener(activity, 3)
                            AlertDialogBuilder(
                                activity
                            )
                                .setTitle(R.string.txt_delete_media)
                                .setMessage(R.string.msg_delete_media)
                                .setPositiveButton(R.string.txt_delete, positiveListener)
                                .setNegativeButton(R.string.txt_no, negativeListener)
                                .show()
                        } else {
                            activity.dialog.show()
                            val call = Glide.with(activity).asBitmap()
                                .load(mediaModel.image)
                            call.into(
                                StoryImageTarget(
                                    activity,
                                    0,
                                )
                            )
                        }
                    }

                    2 -> {
                        activity.paused = false
                        // Highlights share the image directly; plain stories load the bitmap first
                        // into StoryImageTarget mode 1.
                        if (activity.highlight)
                            MediaHelper.shareImage(activity, mediaModel.image, mediaModel.title)
                        else {
                            activity.dialog.show()
                            val call = Glide.with(activity).asBitmap()
                                .load(mediaModel.image)
                            call.into(
                                StoryImageTarget(
                                    activity,
                                    1,
                                )
                            )
                        }
                    }
                    3 -> {

                        activity.paused = false
                        MediaHelper.shareImage(activity, mediaModel.image, mediaModel.title)
                    }
                }
            }



            1 -> {
                activity.binding.storiesProgress.resume()
            }


            2 -> {
                activity.dialog.show()
                val array = JsonArray()
                // Collects the ids of every media except the one on screen, as strings; for
                // example 3 items on page 1 give the ids at positions 0 and 2.
                for (index in activity.mediaList.indices) {
                    if (index != (activity.binding as StoryViewBinding).pager.currentItem)
                        array.add((activity.mediaList[index] as MediaModel).id.toString())
                }

                val mediaIds=array.toString()
                // "[]" means the current media was the only one, so the whole story is deleted
                // instead of updated.
                if(mediaIds=="[]") {
                    val call = ApiClient.getService().deleteStory(activity.storyModel!!.id)
                    call.enqueue(MultiCallback(12, activity))
                }else {
                    val multiBuilder = MultipartBody.Builder()
                    multiBuilder.setType(MultipartBody.FORM)
                    multiBuilder.addFormDataPart("media_ids", mediaIds)
                    // The body is sent as multipart form data, with a _method field asking the
                    // server to treat it as PUT.
                    multiBuilder.addFormDataPart("_method", "PUT")
                    val body = multiBuilder.build()
                    StoryUpdateRequest.send(
                        activity,
                        activity.startPosition,
                        body,
                        activity.storyModel!!.id,
                        activity.dialog
                    )
                }

            }

            else -> {
                // Type 3, the delete prompt's negative button, lands here and resumes progress.
                activity.binding.storiesProgress.resume()
            }
        }
    }

    /**
     * The positive button sends the unlike request through StoryDialogClickListener type 0; the
     * negative button resumes progress through type 1.
     */
    private fun showLikeDialog(index: Int, mediaModel: MediaModel) {
        val onClickListener =
            StoryDialogClickListener(
                activity,
                mediaModel,
                index,
                0,
            )

        val listener = StoryViewDialogClickListener(activity, 1)
        AlertDialogBuilder(
            activity
        )
            .setTitle(R.string.txt_cancel_like)
            .setMessage(R.string.msg_cancel_like)
            .setPositiveButton(R.string.txt_yes, onClickListener)
            .setNegativeButton(R.string.txt_no, listener)
            .show()
    }
}
