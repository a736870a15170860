/*
 * Runs one of five layout-change reactions picked by the integer type, casting the untyped target
 * and extra to match that type. Types 0, 3 and the default remove the listener on the first layout
 * pass, so their work runs once after the view is laid out: swipe setup on a channel fragment or
 * channel item holder, or setting a user on an avatar. Type 1 stays registered until the view is
 * attached to a window, then posts the pending transition request. Type 2 never removes itself and
 * tracks the target on every layout while it is visible.
 */
package app.callbacks

import android.view.View
import animation.PendingState
import channels.ChannelItemViewHolder
import databinding.ChannelItemBinding
import databinding.UserCellView
import dispatch.ViewHost
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView
import app.ixbevio.callbacks.PlayerTaskRunnable
import tracking.ViewTracker
import transition.TransitionController
import transition.TransitionRequest
import users.UserViewHolder

class LayoutChangeListener(val type: Int, val target: Any, val extra: Any) : View.OnLayoutChangeListener {
    /**
     * Builds the tracking case, storing the view as target and the tracker as extra, which is the
     * order the type 2 branch casts them in.
     */
    constructor(tracker: ViewTracker, view: View) : this(2, view, tracker)

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (type) {
            0 -> {
                v.removeOnLayoutChangeListener(this)
                with(((extra) as ChannelItemBinding).root) {
                    (target as ChannelFragment).setupSwipe(
                        this, (target as ChannelFragment).swipeListener
                    )
                }
            }

            1 -> {
                with(v) {
                    if (isAttachedToWindow) {
                        removeOnLayoutChangeListener(this@LayoutChangeListener)
                        // Hands the pending request over once the view is attached
                        with((target as PendingState)) {
                            (pending as TransitionRequest?)?.let {
                                // Clearing pending before posting means a later layout pass finds
                                // nothing and cannot post the same request twice.
                                pending = null
                                ((extra as TransitionController).host as ViewHost).hostView()
                                    .postOnAnimation(PlayerTaskRunnable(21, extra, it))
                            }
                        }
                    }
                }
            }

            2 -> {
                with(target as View) {
                    if (visibility == View.VISIBLE) (extra as ViewTracker).track(this)
                }
            }

            3 -> {
                v.removeOnLayoutChangeListener(this)
                (((target as UserViewHolder).binding as UserCellView).avatar as UserAvatarView).setUser(extra as User)
            }

            else -> {
                v.removeOnLayoutChangeListener(this)
                with(((extra) as ChannelItemBinding).root) {
                    (target as ChannelItemViewHolder).setupSwipe(
                        this, (target as ChannelItemViewHolder).swipeListener
                    )
                }
            }
        }
    }
}
