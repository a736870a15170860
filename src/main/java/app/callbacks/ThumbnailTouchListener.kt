/*
 * Handles touches on two kinds of list item. Kind 0 is a like toggle on a feed item: when the
 * current user's id is 0 it shows a toast; otherwise press and release animate the view, and
 * release sends a toggle request, flips isLiked and the like count locally and redraws the row.
 * Any other kind is a filter thumbnail: release animates, applies that thumbnail's filter through
 * FilterActivity if it is not already selected, records the shared selection and scrolls the strip
 * by one when the tapped item sits at an edge.
 */
package app.callbacks

import app.network2.ApiClient

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import holders.MediaHolder
import app.network2.IgnoreResultCallback as SimpleCallback
import ir.soldevia.hami.MyApp
import app.misc.ToastHelper
import ir.soldevia.hami.activity.FilterActivity
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.ThumbnailItem

/**
 * retry must be the adapter for the kind; data and view2 are cast per kind: a MediaModel and
 * MediaHolder for kind 0, a ViewHolder and ThumbnailItem otherwise.
 */
class ThumbnailTouchListener(
    val retry: RecyclerView.Adapter<*>,
    val data: Any,
    val view2: Any,
    val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val host = retry as MediaFeedAdapter
                val mm = data as MediaModel
                val pos = view2 as MediaHolder
                val user = MyApp.currentUser
                val context = host.activity
                if (user.id == 0) {
                    ToastHelper.makeToast(Toast.LENGTH_SHORT, context, context.getString(2132017475)).show()
                } else if (e.action == MotionEvent.ACTION_CANCEL
                    || e.action == MotionEvent.ACTION_MOVE
                ) {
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
                    // The model is changed right after the request is queued, without waiting for
                    // a reply: with 10 likes and isLiked false, one release gives true and 11, the
                    // next false and 10.
                    ApiClient.getService().toggleLike(mm.id).enqueue(SimpleCallback())
                    mm.isLiked = !mm.isLiked
                    if (mm.isLiked) {
                        mm.likeCount = mm.likeCount + 1
                    } else {
                        mm.likeCount = mm.likeCount - 1
                    }
                    // adapterPosition is read at release time, so the row redrawn is where the
                    // holder is bound now.
                    host.notifyItemChanged(pos.adapterPosition)
                }
                return true
            }
            else -> {
                val adapter = retry as FilterAdapter
                val holder = data as RecyclerView.ViewHolder
                val thumbnailItem = view2 as ThumbnailItem
                val context = adapter.context
                when (e.action) {
                    MotionEvent.ACTION_UP -> {
                        val anim = AnimatorInflater.loadAnimator(context, 2130837546) as AnimatorSet
                        anim.setTarget(v)
                        anim.start()
                        // The holder is only cast on release, so down and cancel accept any
                        // ViewHolder.
                        val thumbHolder = holder as FilterThumbnailHolder
                        // selectedPosition sits on FilterAdapter itself, so all its instances
                        // share it; tapping the already selected thumbnail skips the filter and
                        // the rebind but still runs the edge scroll below.
                        if (FilterAdapter.selectedPosition != thumbHolder.adapterPosition) {
                            val filter = thumbnailItem.filter
                            (adapter.activity as FilterActivity).applyFilter(100, filter, 1)
                            FilterAdapter.selectedPosition = thumbHolder.adapterPosition
                            adapter.notifyDataSetChanged()
                        }
                        val lm = adapter.layoutManager
                        if (lm != null) {
                            val container = adapter.recyclerView
                            var firstPosVisible = -1
                            // Scroll one step when the tapped thumbnail sits at either edge
                            if (thumbHolder.adapterPosition != 0) {
                                // If the tapped item is at 3 and is also the first fully visible,
                                // the list scrolls to 2 and returns, skipping the right-edge
                                // check; item 0 never scrolls left.
                                firstPosVisible = lm.findFirstCompletelyVisibleItemPosition()
                                if (firstPosVisible == thumbHolder.adapterPosition) {
                                    container.smoothScrollToPosition(thumbHolder.adapterPosition - 1)
                                    return true
                                }
                            }
                            // With 10 items and the tapped item 5 the last fully visible one, the
                            // list scrolls to 6.
                            if (adapter.items.size > thumbHolder.adapterPosition) {
                                val lastPosVisible = lm.findLastCompletelyVisibleItemPosition()
                                if (lastPosVisible == thumbHolder.adapterPosition) {
                                    container.smoothScrollToPosition(thumbHolder.adapterPosition + 1)
                                }
                            }
                        }
                    }
                    // Down returns true so the up or cancel of this gesture still reaches the
                    // listener; move and other actions fall through to return false.
                    MotionEvent.ACTION_DOWN -> {
                        val anim = AnimatorInflater.loadAnimator(context, 2130837544) as AnimatorSet
                        anim.setTarget(v)
                        anim.start()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        val anim = AnimatorInflater.loadAnimator(context, 2130837546) as AnimatorSet
                        anim.setTarget(v)
                        anim.start()
                    }
                    else -> return false
                }
                return true
            }
        }
    }
}
