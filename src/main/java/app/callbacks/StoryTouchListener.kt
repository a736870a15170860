/*
 * Drives press feedback and tap handling for one story cell, reading and writing state shared on
 * the header adapter. A down event plays the press animation, may schedule the adapter's pending
 * action after the system long-press timeout, and records the pressed index. Up and cancel play
 * the reverse animation and unschedule that action. On up, selection mode sends the tapped story
 * to an open story media fragment, while normal mode opens or adds a story unless longPressed
 * became true during the gesture.
 */
package app.callbacks

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import app.network2.ApiClient
import ir.soldevia.hami.R
import ir.soldevia.hami.model.StoryModel
import recycler.BaseViewHolder
import app.ui.StoryMediaFragment

class StoryTouchListener(val host: HeaderAdapter, val model: StoryModel, val position: Int, val holder: BaseViewHolder) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val status = event.action
        val handler = host.handler
        val currentPosition = position
        val isEditable = host.showAddStory
        val context = host.activity
        if (status == MotionEvent.ACTION_DOWN) {
            // Reset on every press, so the check on up only sees a value set during this gesture.
            host.longPressed = false
            (AnimatorInflater.loadAnimator(context, R.animator.story_anim) as AnimatorSet).apply {
                setTarget(view)
                start()
            }
            // Scheduled only outside selection mode, when stories are editable and the cell is not
            // id 0, which the up branch treats as the add cell.
            if (!host.selectable && isEditable && model.id != 0) {
                handler.postDelayed(
                    host.pendingAction!!,
                    ViewConfiguration.getLongPressTimeout().toLong()
                )
            }
            host.initialIndex = currentPosition
            return true
        } else if (event.action == MotionEvent.ACTION_UP) {
            (AnimatorInflater.loadAnimator(context, R.animator.story_anim_reverse) as AnimatorSet).apply {
                setTarget(view)
                start()
            }
            // In selection mode the tapped story is sent to the open media fragment
            if (host.selectable) {
                val storyMediaFragment = ((context as AppCompatActivity).supportFragmentManager
                    .findFragmentByTag(StoryMediaFragment::class.java.simpleName)) as StoryMediaFragment?
                if(currentPosition == 0){
                    if(storyMediaFragment == null) return true
                    else {
                        storyMediaFragment.setLoadingState2(true)
                        return true
                    }
                }
                // The dialog is shown only when a media fragment is found and a request is made.
                // The tapped cell's own story (bound with this listener) is the one updated.
                val impressedModel = model
                storyMediaFragment?.let {
                    host.loadingDialog.show()
                    ApiClient
                        .getService()
                        .updateStory(impressedModel.id!!,it.media?.id ?: 0,if (impressedModel.isSelected) 1 else 0)
                        .enqueue(StoryMediaUpdateCallback(host, impressedModel, it))
                }
            }
            if ((!host.longPressed && !host.selectable)) {
                if (model.id == 0) {
                    host.clickListener.invoke(model,holder.bindingAdapterPosition,"add")
                } else {
                    // Uses the holder's current binding position, not the position captured at
                    // construction, and stores a copy with the user marked viewed before redrawing
                    // that row.
                    host.stories[holder.bindingAdapterPosition] = model.copy(user = model.user?.copy(isViewed = true))
                    host.notifyItemChanged(holder.bindingAdapterPosition)
                    host.clickListener.invoke(model,holder.bindingAdapterPosition,"view")
                }
                handler.removeCallbacks(host.pendingAction!!)
                return true
            }
            return true
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            (AnimatorInflater.loadAnimator(context, R.animator.story_anim_reverse) as AnimatorSet).apply {
                setTarget(view)
                start()
            }
            // Cancel unschedules only under the same conditions that scheduled the action on down.
            if (!host.selectable && isEditable)
                handler.removeCallbacks(host.pendingAction!!)
        }
        // Any other action, such as a move, is also reported as consumed.
        return true
    }
}
