/*
 * Handles several click actions on one listener class, picking the action by TYPE and casting the
 * three untyped slots to the types that action needs. The slots hold different things per type, so
 * a caller must pass them in the order each branch casts them; a wrong order fails with
 * ClassCastException at click time. One type serves the splash update dialog's dismiss button. Two
 * types send follow or unfollow requests. The remaining branch toggles media selection in a story
 * picker and mirrors that selection into another fragment of EditStoryActivity, then refreshes the
 * story preview image.
 */
package app.story

import app.network2.ApiClient

import recycler.BaseViewHolder
import ir.soldevia.hami.MyApp
import app.callbacks.FollowCallback
import app.callbacks.ModeListAdapter
import app.callbacks.ProfileHolder
import app.callbacks.RowHolder
import app.callbacks.UserListAdapter2
import app.dispatch5.Dispatcher2
import app.misc.ToastHelper
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.util.SparseBooleanArray
import android.view.View
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.activity.SplashScreenActivity
import ir.soldevia.hami.model.AppUpdate
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.UserModel
import ui.binding.StoryBinding
import retrofit2.Callback

/**
 * first, second and third carry no fixed meaning; each branch of onClick gives them its own types,
 * and any TYPE other than 0, 1 or 2 takes the media-selection branch.
 */
class MultiActionClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val TYPE: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (TYPE) {
            0 -> {

                val update = first as AppUpdate
                val activity = second as SplashScreenActivity
                val dialog = third as Dialog
                // A forced update closes the splash activity without going on; otherwise the
                // dialog is dismissed before the main screen opens.
                if (update.force)
                    activity.finish()
                else {
                    dialog.dismiss()
                    activity.openMainActivity()
                }
            }


            1 -> {
                val adapter = first as UserListAdapter2
                val selectedUser = second as UserModel
                val holder = third as ProfileHolder
                val user = MyApp.currentUser
                // An id of 0 on the current user is read as not logged in, so no request is sent
                // and only a toast is shown.
                if (user.id == 0) {

                    ToastHelper.makeShortTextToast(
                        adapter.context,
                        adapter.context.getString(R.string.error_login_required),
                    ).show()
                } else {
                    // The progress dialog is shown before the request; closing it is left to the
                    // callback.
                    adapter.progressDialog.show()
                    val call = ApiClient.getService().followUser(selectedUser.id)
                    // The cast is unchecked, so the callback's declared type is not verified at
                    // compile time.
                    @Suppress("UNCHECKED_CAST")
                    call.enqueue(Dispatcher2(4, adapter, holder) as Callback<UserModel>)
                }
            }

            2 -> {
                val adapter = first as ModeListAdapter
                val selectedUser = second as UserModel
                val holder = third as BaseViewHolder
                val user = MyApp.currentUser
                if (user.id == 0) {
                    ToastHelper.makeShortTextToast(
                        adapter.context,
                        adapter.context.getString(R.string.error_login_required),
                    ).show()
                } else {
                    (adapter.selectedItems as Dialog).show()
                    // The user's isFollower flag decides the request: follow when false, unfollow
                    // when true, with FollowCallback given 0 or 1 to match.
                    if (!selectedUser.isFollower) {
                        val call = ApiClient.getService().followUser(selectedUser.id)
                        call.enqueue(FollowCallback(adapter, selectedUser, holder, 0))
                    } else {


                        val call = ApiClient.getService().unfollowUser(selectedUser.id)
                        call.enqueue(FollowCallback(adapter, selectedUser, holder, 1))
                    }
                }
            }

            else -> {

                val media = first as MediaModel
                val adapter = second as ModeListAdapter
                val viewHolder = third as RowHolder
                // The old selection state is read first because the sparse array is updated from
                // it before the flag is flipped; the array stays keyed by media id.
                val selected = media.isSelected
                val selectedItems = adapter.selectedItems as SparseBooleanArray
                if (selected)
                    selectedItems.delete(media.id)
                else
                    selectedItems.put(media.id, true)

                media.isSelected = !media.isSelected
                val drawable = viewHolder.iconView.drawable
                // The row icon must hold a BitmapDrawable; its bitmap is cached on the model so
                // the other fragment can show it without reloading.
                media.bitmap = (drawable as BitmapDrawable).bitmap
                adapter.refreshSelection()
                val context = adapter.context
                // Only the hosting activity type decides the follow-up: MyStoriesActivity just
                // rebuilds its menu, and EditStoryActivity mirrors the change.
                if (context is MyStoriesActivity) {

                    context.invalidateOptionsMenu()
                } else if (context is EditStoryActivity) {
                    val activity = context


                    // Picks the fragment that is not on screen, for example current item 0 gives
                    // fragment 2 and any other item gives fragment 0.
                    val position = if ((activity.binding as StoryBinding).viewPager.currentItem == 0)
                        2
                    else
                        0
                    val fragment = activity.getStoryFragment(position)
                    if (fragment != null) {

                        val mediaAdapter = fragment.adapter!!
                        // position of the media with the same id, if the list already holds it
                        var index = -1
                        var found = false
                        // A linear scan by id; after a match, index is that item's position, and
                        // without a match index is unused.
                        for (item in mediaAdapter.items) {
                            index++
                            if ((item as MediaModel).id == media.id) {
                                found = true
                                break
                            }
                        }
                        val selectedItems1 = mediaAdapter.selectedItems as SparseBooleanArray
                        // A media item missing from the other list is appended and recorded as
                        // selected.
                        if (!found) {

                            mediaAdapter.items.add(media)
                            selectedItems1.put(
                                (mediaAdapter.items.last() as MediaModel).id,
                                true,
                            )
                            // The item has just been appended, so its position is the last index.
                            mediaAdapter.notifyItemInserted(mediaAdapter.items.size - 1)
                        } else {
                            // For an existing item the other adapter's selection follows the flag
                            // just flipped above, and the list entry is replaced by this same
                            // model object.
                            if (media.isSelected)
                                selectedItems1.put(media.id, true)
                            else
                                selectedItems1.delete(media.id)

                            mediaAdapter.items[index] = media
                            mediaAdapter.notifyItemChanged(index)
                        }
                    }

                    // The preview always follows fragment 0's first selected item, whichever
                    // fragment was changed.
                    val uri = activity.getStoryFragment(0)!!.adapter?.getFirstSelectedUri()

                    // With nothing selected, the stored URI and the preview image are both
                    // cleared.
                    if (uri == null) {
                        activity.imageUri = null
                        (activity.binding as StoryBinding).storyImage.setImageBitmap(null)
                    } else {

                        // Loads the first selected image as a centre-cropped bitmap;
                        // ImageLoadTarget with mode 0 receives it.
                        val call = Glide.with(activity).asBitmap().load(uri).centerCrop()
                        call.into(ImageLoadTarget(0, activity))
                    }
                }
            }
        }
    }
}
