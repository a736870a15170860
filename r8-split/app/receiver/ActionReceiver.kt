package app.receiver

// Moved whole out of src/main/java (not built): BroadcastReceivers of libraries that R8 merged into one
// class, served by those libraries themselves: kind 0 media3 AudioCapabilitiesReceiver's HDMI plug
// receiver (AudioCapabilities from the sticky intent, audio attributes and routed device), else media3
// NetworkTypeObserver's receiver (through app.dispatch4.DispatchTask kind 26, itself moved to r8-split),
// the other kinds library status/intent/task-queue receivers. Its only user is DispatchTask.

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dispatch4.DispatchTask
import events.IntentHandler
import network.NetworkMonitor
import status.StatusTracker
import tasks.QueueTask
import tasks.TaskQueue

/**
 * The kind picks both the cast applied to target and the action taken; a mismatched pair fails
 * with ClassCastException.
 */
public class ActionReceiver(@JvmField val kind: Int, @JvmField val target: Any) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Skipped for the sticky value delivered on registration, so the holder only
                // changes on fresh broadcasts.
                if (!this.isInitialStickyBroadcast) {
                    val holder = this.target as ChatFlowStateHolder
                    val state = StateParser.parse(context, intent, holder.config, holder.device)
                    holder.update(state)
                }
            }

            1 -> (this.target as StatusTracker).refresh()
            2 -> (this.target as IntentHandler).handleIntent(intent)
            // The queue task runs on the shared executor, off the main thread that calls
            // onReceive.
            3 -> {
                val queue = this.target as TaskQueue
                TaskQueue.executor.execute(QueueTask(queue, 2))
            }
            else -> (this.target as NetworkMonitor).executor.execute(DispatchTask(26, this, context))
        }
    }
}
