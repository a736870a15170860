/*
 * Acts on the option picked in a media post's options dialog. What each index means depends on the
 * adapter's flags: loopVideo handles two indexes, autoPlay alone handles four, and neither handles
 * three. The adapter does the work (like, confirm, follow), and the holder first hides its option
 * or dialog view. Some picks instead click the holder's more button again, and one opens a caption
 * sheet for signed-in users.
 */
package app.callbacks

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.MediaCaptionFragment
import app.holders.MediaFeedViewHolder
import app.misc.ToastHelper
import app.misc.navigateSafely
import app.session.SessionManager
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel

class MediaOptionsClickListener(
    val presenter: MediaFeedAdapter,
    val media: MediaModel,
    val holder: MediaFeedViewHolder,
    val itemView: View,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val o = presenter
        val model = media
        val h = holder
        // loopVideo is checked before autoPlay, so when both are set the two-option mapping
        // applies.
        if (o.loopVideo) {
            when (which) {
                0 -> {
                    h.hideOptions()
                    o.likeMedia(model)
                }

                1 -> {
                    h.hideDialog()
                    o.showConfirmDialog(model)
                }
            }
        } else {
            val v = h.moreButton
            if (o.autoPlay) {
                when (which) {
                    0 -> v.performClick()
                    1 -> {
                        h.hideDialog()
                        o.likeMedia(model)
                    }

                    // Index 2 navigates from this item's view to the profile action, with the
                    // media model passed under the "media" key.
                    2 -> K9.c_2.r(itemView).navigateSafely(
                        R.id.action_specific_profile,
                        b2.E_2.d("media" to model)
                    )

                    3 -> {
                        h.hideDialog()
                        o.showConfirmDialog(model)
                    }
                }
            } else {
                when (which) {
                    0 -> {
                        val userId = SessionManager.currentUser().id
                        val ctx = o.activity
                        // A current user id of 0 blocks the caption sheet: a toast is shown and
                        // the method returns without adding the fragment.
                        if (userId == 0) {
                            ToastHelper.makeShortTextToast(
                                ctx,
                                ctx.getString(2132017475)
                            ).show()
                            return
                        }
                        val id = model.id
                        val fragment = MediaCaptionFragment()
                        fragment.mediaId = id
                        // The adapter's activity must be an AppCompatActivity. The fragment is
                        // added with no container, and the commit is allowed after the activity
                        // has saved its state, in which case the addition may not survive a
                        // restore.
                        val activity = ctx as AppCompatActivity
                        val tag = MediaCaptionFragment::class.java.simpleName
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.add(fragment, tag)
                        transaction.commitAllowingStateLoss()
                    }

                    1 -> v.performClick()

                    2 -> o.followUser(model)
                }
            }
        }
    }
}
