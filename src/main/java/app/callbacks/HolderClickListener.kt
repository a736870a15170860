/*
 * Forwards a click to one of two views on a MediaViewHolder: kind 0 clicks clickTarget, any other
 * kind clicks secondaryClickTarget, running whatever listener that view has.
 */
package app.callbacks

import android.view.View
import app.misc.MediaViewHolder

class HolderClickListener(
    val holder: MediaViewHolder,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val h = holder as MediaViewHolder
                h.clickTarget.performClick()
            }
            else -> {
                val h = holder as MediaViewHolder
                h.secondaryClickTarget.performClick()
            }
        }
    }
}
