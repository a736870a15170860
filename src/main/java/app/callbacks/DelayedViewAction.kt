/*
 * Runs a deferred step on a VideoHolder: state 0 detaches the player view from its current parent
 * and clears isPlayerAdded, and any other state hides the thumbnail.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup

class DelayedViewAction(private val holder: VideoHolder, private val state: Int) : Runnable {

    override fun run() {
        when (state) {
            0 -> holder.playerView!!.let {
                val container = it.parent as? ViewGroup ?: return@let
                val index = container.indexOfChild(it)
                if (index >= 0) {
                    container.removeViewAt(index)
                    holder.isPlayerAdded = false
                }
            }
            else -> holder.thumbnailImage!!.visibility = View.INVISIBLE
        }
    }
}
