/*
 * Posted tasks for the story viewer: type 0 hides the overlays and fades the progress bar, any
 * other type resumes it.
 */
package app.story

import android.view.View
import ir.soldevia.hami.activity.StoryViewActivity

class StoryViewRunnable(
    val activity: StoryViewActivity,
    val  TYPE:Int
):Runnable {
    override  fun run() {
        when(TYPE){
            0 -> {
                // INVISIBLE keeps the views' layout space, so nothing shifts while they are
                // hidden.
                activity.binding.frameContainer.visibility = View.INVISIBLE
                activity.binding.topLayout.visibility = View.INVISIBLE
                val animator = activity.binding.storiesProgress.animate()
                // Fades the progress bar to alpha 0 over 300 ms; nothing here fades it back in.
                animator.alpha(0f)
                animator.setDuration(300)
                animator.start()

            }
            else -> {
                activity.binding.storiesProgress.resume()

            }}
    }}
