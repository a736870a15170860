/*
 * Inflates the activity list layout into a RefreshListBinding. It is shaped as a (LayoutInflater,
 * parent, attach) function so it can be passed wherever a binding factory is expected. The layout
 * is inflated unattached, added to the parent only on request, and then its RecyclerView and
 * SwipeRefreshLayout are looked up by ID.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import ir.soldevia.hami.R
import ui.binding.DualListBinding
import ui.binding.RefreshListBinding

object ActivityBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RefreshListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        boolean: Boolean
    ): RefreshListBinding {
        val v = inflater.inflate(R.layout.fragment_activity, container, false)
        // When attach is true the container must be non-null, or the !! throws.
        if (boolean)
            container!!.addView(v)
        val lf =
            ViewBindings.findChildViewById<RecyclerView>(v, R.id.lf) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.lf)
            )
        // The same RecyclerView is given for both of DualListBinding's view arguments, with 1 as
        // the third argument.
        val listBinding = DualListBinding(lf, lf, 1)
        val srl =
            ViewBindings.findChildViewById<SwipeRefreshLayout>(v, R.id.srl) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.srl)
            )
        // The layout root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        return RefreshListBinding(
            v as ConstraintLayout,
            listBinding,
            srl
        )
    }
}
