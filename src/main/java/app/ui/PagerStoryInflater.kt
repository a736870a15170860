/*
 * Inflates the story pager layout into a binding whose two fields both hold the root frame, in the
 * (inflater, parent, attach) shape of a binding factory; INSTANCE is a shared stateless copy.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.soldevia.hami.R
import ui.binding.SplitFrameBinding

class PagerStoryInflater : (LayoutInflater, ViewGroup?, Boolean) -> SplitFrameBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): SplitFrameBinding {
        // The layout is always inflated unattached and then added by hand, so attachToRoot true
        // needs a non-null parent.
        val itemView: View? = layoutInflater.inflate(R.layout.pager_story, viewGroup, false)
        if (attachToRoot) {
            viewGroup!!.addView(itemView)
        }
        if (itemView == null) {
            throw NullPointerException("rootView")
        }
        val parent = itemView as FrameLayout
        return SplitFrameBinding(parent, parent)
    }

    companion object {
        val INSTANCE = PagerStoryInflater()
    }
}
