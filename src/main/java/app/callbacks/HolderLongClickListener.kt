/*
 * Turns a long press on a selectable row into a plain click on its item view and consumes the
 * event, and every state value behaves the same.
 */
package app.callbacks

import android.view.View

class HolderLongClickListener(private val holder: SelectableHolder, private val state: Int) : View.OnLongClickListener{
    override fun onLongClick(v: View?): Boolean {
        when(state) {
            0 -> {
                holder.itemView.performClick()
                return true
            }
            else -> {
                holder.itemView.performClick()
                return true
            }
        }
    }
}
