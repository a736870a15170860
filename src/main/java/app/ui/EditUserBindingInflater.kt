/*
 * Inflates the edit-user layout and wraps its CoordinatorLayout root and eighteen required child
 * views in a FragmentEditUserBinding. A further layout id is looked up only so that its absence
 * fails inflation. The inflater is told not to attach, and attaching to the parent is done by hand
 * afterwards.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import ui.binding.FragmentEditUserBinding

object EditUserBindingInflater : InflateFunction<FragmentEditUserBinding> {

    override fun invoke(li: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditUserBinding {
        val root: View = li.inflate(2131558514, parent, false)
        // When attachToParent is true, a null parent makes parent!! throw.
        if (attachToParent) parent!!.addView(root)

        // The arguments follow the binding constructor's parameter order, and each find takes its
        // view type from the parameter it fills, so the ids must stay in step with that order.
        return FragmentEditUserBinding(
            root as CoordinatorLayout,
            find(root, 2131362022),
            find(root, 2131362041),
            find(root, 2131362050),
            find(root, 2131362056),
            find(root, 2131362059),
            // the layout 2131362212 must exist but is not kept in the binding
            find<MaterialCardView>(root, 2131362133).also { find<ConstraintLayout>(root, 2131362212) },
            find(root, 2131362366),
            find(root, 2131362368),
            find(root, 2131362610),
            find(root, 2131362618),
            find(root, 2131362626),
            find(root, 2131362657),
            find(root, 2131362651),
            find(root, 2131362660),
            find(root, 2131363068),
            find(root, 2131363135),
            find(root, 2131363136),
            find(root, 2131363460)
        )
    }

    /**
     * Any id not found under the root throws a NullPointerException carrying that resource's name,
     * so a layout edit that drops a view fails as soon as the screen inflates.
     */
    private inline fun <reified T : View> find(view: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
