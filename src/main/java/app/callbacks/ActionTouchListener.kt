/*
 * Handles touches on list rows, choosing its behaviour from kind and casting retry and data to the
 * two objects that kind expects. The retry-row kinds swap a drawable on the row's image, and on
 * release remove the adapter's last item, notify that removal and call the adapter's load-more
 * callback. Kind 3 toggles whether a media item is saved: when the current user's id is 0 it only
 * shows a toast, otherwise it animates the view and sends a save or unsave request on release. Any
 * other kind passes the event to a GestureDetector and returns its answer.
 */
package app.callbacks

import app.network2.ApiClient

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.gestures.GestureHost
import android.widget.Toast
import holders.MediaHolder
import app.network2.IgnoreResultCallback
import ir.soldevia.hami.MyApp
import app.misc.ToastHelper
import ir.soldevia.hami.model.MediaModel

/**
 * retry and data are typed Any, so pairing a kind with the wrong objects is not caught when the
 * listener is built; it fails with a ClassCastException on the first touch.
 */
class ActionTouchListener(
    val kind: Int,
    val retry: Any,
    val data: Any
) : View.OnTouchListener {

    /**
     * Builds a kind-3 listener with the feed adapter as retry and the media model as data.
     */
    constructor(host: MediaFeedAdapter, model: MediaModel, holder: MediaHolder) : this(3, host, model)

    /**
     * Kinds 0 to 2 and 4 to 6 are retry rows at the end of a list: press shows one icon, release
     * or cancel restores the other, and release also retries the load (kind 0's adapter has none).
     */
    override fun onTouch(v: View, e: MotionEvent): Boolean {
        // Each branch returns on every path, and the retry-row and save branches return true for
        // every action, so the view keeps receiving the later events of a gesture that began on
        // it.
        when (kind) {
            0 -> {
                val adapter = retry as StickerHolder
                val vm = data as ActivityAdapter
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        adapter.stickerView.setImageResource(2131231252)
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        adapter.stickerView.setImageResource(2131231251)
                        val l = vm.activities!!
                        // Removing index size - 1 and then notifying at the new size refer to the
                        // same position: with 5 items, index 4 is removed and notifyItemRemoved(4)
                        // is sent. An empty list makes removeAt(-1) throw, and a null activities
                        // list throws at the assertion.
                        l.removeAt(l.size - 1)
                        vm.notifyItemRemoved(l.size)
                        // This adapter has no load-more callback, so nothing is reloaded.
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        adapter.stickerView.setImageResource(2131231251)
                        return true
                    }
                    else -> return true
                }
            }
            1 -> {
                val holder = retry as PhotoHolder
                val h = data as UserListAdapter2
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        holder.photoView.setImageResource(2131231252)
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        holder.photoView.setImageResource(2131231251)
                        val l = h.items!!
                        // The retry row is removed before loadMore runs, so the list holds only
                        // loaded items when the next page request starts; a null callback throws
                        // after the row is already gone.
                        l.removeAt(h.items!!.size - 1)
                        h.notifyItemRemoved(h.items!!.size)
                        h.callback!!.loadMore()
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        holder.photoView.setImageResource(2131231251)
                        return true
                    }
                    else -> return true
                }
            }
            2 -> {
                val holder = retry as BannerHolder
                val adapter = data as ModeListAdapter
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        holder.bannerView.setImageResource(2131231252)
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        holder.bannerView.setImageResource(2131231251)
                        val l = adapter.items
                        // items is not null-asserted here, unlike in kinds 0 and 1; the same size
                        // - 1 removal rule applies.
                        l.removeAt(adapter.items.size - 1)
                        adapter.notifyItemRemoved(adapter.items.size)
                        adapter.listener!!.loadMore()
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        holder.bannerView.setImageResource(2131231251)
                        return true
                    }
                    else -> return true
                }
            }
            3 -> {
                val host = retry as MediaFeedAdapter
                val mm = data as MediaModel
                val user = MyApp.currentUser
                val context = host.activity
                // The id check comes before any action test, so for id 0 each event of the
                // gesture, down, move and up alike, builds and shows a new toast and no animation
                // runs.
                if (user.id == 0) {
                    ToastHelper.makeToast(Toast.LENGTH_SHORT, context, context.getString(2132017475)).show()
                } else if (e.action == MotionEvent.ACTION_CANCEL
                    || e.action == MotionEvent.ACTION_MOVE
                ) {
                    // Move and cancel load the same animator resource as release, so dragging off
                    // or losing the gesture restores the view without sending any request.
                    val anim = AnimatorInflater.loadAnimator(context, 2130837545) as AnimatorSet
                    anim.setTarget(v)
                    anim.start()
                } else if (e.action == MotionEvent.ACTION_DOWN) {
                    val anim = AnimatorInflater.loadAnimator(context, 2130837543) as AnimatorSet
                    anim.setTarget(v)
                    anim.start()
                } else if (e.action == MotionEvent.ACTION_UP) {
                    val anim = AnimatorInflater.loadAnimator(context, 2130837545) as AnimatorSet
                    anim.setTarget(v)
                    anim.start()
                    // isSaved is only read here, never changed. A saved item shows the adapter's
                    // progress dialog and hands the adapter and model to UnsaveMediaCallback for
                    // the delete reply; an unsaved item first tells the adapter's listener with
                    // the change-saved key, then sends the add request with a callback built with
                    // no arguments.
                    if (mm.isSaved) {
                        host.progressDialog.show()
                        ApiClient.getService().deleteSavedMedia(mm.id)
                            .enqueue(UnsaveMediaCallback(host, mm))
                    } else {
                        host.listener.invoke(mm, "change-saved")
                        ApiClient.getService().addSavedMedia(mm.id).enqueue(IgnoreResultCallback())
                    }
                }
                return true
            }
            4 -> {
                // Same flow as kind 2, on another holder type but the same ModeListAdapter fields.
                val holder = retry as IconHolder
                val adapter = data as ModeListAdapter
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        holder.iconView.setImageResource(2131231252)
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        holder.iconView.setImageResource(2131231251)
                        val l = adapter.items
                        l.removeAt(adapter.items.size - 1)
                        adapter.notifyItemRemoved(adapter.items.size)
                        adapter.listener!!.loadMore()
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        holder.iconView.setImageResource(2131231251)
                        return true
                    }
                    else -> return true
                }
            }
            5 -> {
                val holder = retry as GalleryHolder
                val adapter = data as HeaderAdapter
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        holder.imageView.setImageResource(2131231252)
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        holder.imageView.setImageResource(2131231251)
                        // For HeaderAdapter the list is stories and the load-more callback is
                        // storyViewer, which must be non-null.
                        val l = adapter.stories
                        l.removeAt(adapter.stories.size - 1)
                        adapter.notifyItemRemoved(adapter.stories.size)
                        adapter.storyViewer!!.loadMore()
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        holder.imageView.setImageResource(2131231251)
                        return true
                    }
                    else -> return true
                }
            }
            6 -> {
                val holder = retry as UserListRetryHolder
                val adapter = data as UserListAdapter
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        holder.retryIcon.setImageResource(2131231252)
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        holder.retryIcon.setImageResource(2131231251)
                        val l = adapter.items
                        l.removeAt(adapter.items.size - 1)
                        adapter.notifyItemRemoved(adapter.items.size)
                        adapter.loadMoreListener!!.loadMore()
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        holder.retryIcon.setImageResource(2131231251)
                        return true
                    }
                    else -> return true
                }
            }
            else -> {
                // Any kind not matched above, negative or above 6, is read as a GestureHost with a
                // GestureDetector.
                val holder = retry as GestureHost
                val d = data as GestureDetector
                if (holder.gestureCallback != null) {
                }
                // The detector's result is returned as is; if it is false for ACTION_DOWN, the
                // view gets no further events of that gesture.
                return d.onTouchEvent(e)
            }
        }
    }
}
