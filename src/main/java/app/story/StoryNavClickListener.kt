/*
 * Handles the back and forward taps in the story viewer, using the pager position to decide.
 */
package app.story

import android.view.View
import ir.soldevia.hami.activity.StoryViewActivity
import ui.binding.StoryViewBinding

class StoryNavClickListener(
    val activity: StoryViewActivity,
    val TYPE: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (TYPE) {
            0 -> {
                // Steps back only off the first page; on page 0 the tap does nothing.
                if ((activity.binding as StoryViewBinding).pager.currentItem != 0)
                    activity.binding.storiesProgress.reverse()
            }
            else -> {
                // Skips while a later item exists, otherwise leaves; for example with 3 items on
                // page 2, 2 > 2 is false, so back is pressed.
                if ((activity.mediaList.size - 1) > (activity.binding as StoryViewBinding).pager.currentItem)
                    activity.binding.storiesProgress.skip()
                else
                    activity.onBackPressed()
            }
        }

    }
}
