package app.callbacks

import app.network2.ApiClient

import H1.k0_2
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.misc.MediaViewHolder
import app.responses.SimpleCallback
import ir.soldevia.hami.MyApp
import app.misc.ToastHelper
import ir.soldevia.hami.activity.FilterActivity
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.ThumbnailItem

/**
 * Kind 0 toggles a like on a media item; any other kind handles a tap on a filter thumbnail.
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
                val host = retry as EditorHost
                val mm = data as MediaModel
                val pos = view2 as MediaViewHolder
                val user = MyApp.currentUser
                val context = host.context
                if (user.id == 0) {
                    ToastHelper.makeToast(context, context.getString(2132017475)).show()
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
                    // The like count is changed locally right away, without waiting for the
                    // request's result.
                    ApiClient.getService().toggleLike(mm.id).enqueue(SimpleCallback())
                    mm.isLiked = !mm.isLiked
                    if (mm.isLiked) {
                        mm.likeCount = mm.likeCount + 1
                    } else {
                        mm.likeCount = mm.likeCount - 1
                    }
                    // Redraws only the tapped item's position.
                    host.g(pos.c())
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
                        val thumbHolder = holder as FilterThumbnailHolder
                        // A tap on the filter already selected does not apply it again, though the
                        // scroll step below still runs.
                        if (FilterAdapter.selectedPosition != thumbHolder.c()) {
                            val filter = thumbnailItem.filter
                            (adapter.activity as FilterActivity).applyFilter(100, filter, 1)
                            FilterAdapter.selectedPosition = thumbHolder.c()
                            // Refreshes every item so that the previously selected thumbnail loses
                            // its selected look.
                            adapter.f()
                        }
                        val lm = adapter.layoutManager
                        if (lm != null) {
                            val container = adapter.recyclerView
                            var firstPosVisible = -1
                            // Scroll one step when the tapped thumbnail sits at either edge
                            if (thumbHolder.c() != 0) {
                                val v0 = lm.Z0(0, lm.w(), true, false)
                                firstPosVisible = if (v0 == null) -1 else k0_2.L(v0)
                                if (firstPosVisible == thumbHolder.c()) {
                                    // Returns so that a thumbnail counted as both first and last
                                    // visible is scrolled only one way.
                                    container.p0(thumbHolder.c() - 1)
                                    return true
                                }
                            }
                            // Checks the list size before looking for the last visible child.
                            if (adapter.items.size > thumbHolder.c()) {
                                val v1 = lm.Z0(lm.w() - 1, -1, true, false)
                                val lastPosVisible = v1?.let { k0_2.L(it) } ?: -1
                                if (lastPosVisible == thumbHolder.c()) {
                                    container.p0(thumbHolder.c() + 1)
                                }
                            }
                        }
                    }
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
