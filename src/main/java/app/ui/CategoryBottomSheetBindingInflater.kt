/*
 * Inflates the category bottom sheet layout and wraps it in a binding made of the ConstraintLayout
 * root and a DualListBinding built from a single RecyclerView. The inflater is always told not to
 * attach, and attaching is done by hand afterwards. Each looked-up child must be present or
 * inflation fails.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import ui.binding.DualListBinding
import ui.binding.FragmentCategoryBottomSheetBinding

object CategoryBottomSheetBindingInflater : InflateFunction<FragmentCategoryBottomSheetBinding> {

    override fun invoke(li: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCategoryBottomSheetBinding {
        val root: View = li.inflate(2131558503, parent, false)
        // When attachToParent is true, parent must be non-null or parent!! throws.
        if (attachToParent) parent!!.addView(root)

        return FragmentCategoryBottomSheetBinding(
            root as ConstraintLayout,
            // the toolbar must exist but is not kept in the binding
            find<RecyclerView>(root, 2131363013).let { DualListBinding(it, it, 1) }
                .also { find<MaterialToolbar>(root, 2131363270) }
        )
    }

    /**
     * Searches the root's descendants for the id and turns a miss into a NullPointerException that
     * names the resource, so a layout missing a required view fails during inflation.
     */
    private inline fun <reified T : View> find(view: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
