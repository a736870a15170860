package app.ui2

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

/**
 * Fires when the finger has rested on [target] long enough: on the main thread the target becomes
 * the host's active one and, when the host has a hold receiver, a hold event (kind 0) for the
 * target's view at [position] is run.
 */
class TouchTargetTask(
    @JvmField val target: TouchTarget,
    @JvmField val host: TouchHost,
    @JvmField val position: Int,
) : TimerTask() {
    override fun run() {
        // TimerTask runs on the timer's own thread, so host state and views are touched only after
        // posting to the main looper.
        Handler(Looper.getMainLooper()).post {
            host.activeTarget = target
            val view = target.view
            // Without a hold receiver the target still becomes active.
            if (host.config.target != null && view != null) {
                TooltipShowRunnable(host, view, position, 0).run()
            }
        }
    }
}
