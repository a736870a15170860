/*
 * Resumes the paused story progress bar when a dialog closes, for either the story activity or a
 * story fragment. Each case checks its own flag first, so progress that was not paused is left
 * alone. The last case only casts the target, which throws if it does not hold a
 * DialogListenerHolder.
 */
package app.story

import app.ixbevio.callbacks.DismissHandler
import app.chat.flow2.DialogListenerHolder
import android.content.DialogInterface
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.fragment.ShowStoryFragment

class StoryDismissListener(
    val TYPE: Int,
    val target: Any,
) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        when (TYPE) {
            0 -> {
                val activity = target as StoryViewActivity
                // Resumes only if paused is still set; other handlers clear it so that progress
                // stays stopped.
                if (activity.paused) {
                    activity.binding.storiesProgress.resume()
                }
            }

            1 -> {
                val fragment = target as ShowStoryFragment
                // For the fragment the pauseOnTouch flag decides whether to resume.
                if (fragment.pauseOnTouch) {
                    fragment.binding.storiesProgress.resume()
                }

            }

            else -> {
                val handler = target as DismissHandler
                // only the type of the held listener is checked
                handler.target as DialogListenerHolder<*>


            }
        }
    }
}
