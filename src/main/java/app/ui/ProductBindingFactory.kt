/*
 * Inflates the product layout and wraps its single RecyclerView in a FragmentProductBinding; the
 * object is itself the inflate function. A missing recycler_view stops inflation with a
 * NullPointerException naming the resource, and attachParent with a null container throws.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ir.soldevia.hami.R
import ui.binding.DualListBinding
import ui.binding.FragmentProductBinding

object ProductBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentProductBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachParent: Boolean
    ): FragmentProductBinding {
        val root = inflater.inflate(R.layout.fragment_product, container, false)
        if(attachParent){
            container!!.addView(root)
        }
        val recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.recycler_view)}")
        // The same RecyclerView is passed into both list slots of DualListBinding.
        val body = DualListBinding(recyclerView, recyclerView, 1)
        return FragmentProductBinding(root as FrameLayout, body)
    }
}
