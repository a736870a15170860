/*
 * Builds FragmentMyProductBinding from fragment_my_product, matching the (LayoutInflater,
 * ViewGroup?, Boolean) inflate function the binding fragments take. It inflates detached and adds
 * the view to the container only on request. If a required child ID is missing, it fails with a
 * NullPointerException naming the first one.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.soldevia.hami.R
import ui.binding.DualListBinding
import ui.binding.FragmentMyProductBinding

object MyProductBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyProductBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): FragmentMyProductBinding {
        val layout = R.layout.fragment_my_product
        val view = inflater.inflate(layout, container, false)
        if (attach) {
            // With attach set, the container must be non-null; the !! throws otherwise.
            container!!.addView(view)
        }
        val root = view as FrameLayout
        val addButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.btn_add)
        if (addButton == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.btn_add)}"
            )
        }
        val listId = R.id.list
        val list = ViewBindings.findChildViewById<RecyclerView>(view, listId)
        if (list == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.list)}"
            )
        }
        // The same RecyclerView fills both list slots of DualListBinding.
        val dualList = DualListBinding(list, list, 1)
        return FragmentMyProductBinding(root, addButton, dualList)
    }
}
