/*
 * Inflates the user-rate layout and wraps its LinearLayout root and seven required child views in
 * a FragmentUserRateBinding.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import ui.binding.FragmentUserRateBinding

object UserRateBindingInflater : InflateFunction<FragmentUserRateBinding> {

    override fun invoke(li: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserRateBinding {
        val root: View = li.inflate(2131558556, parent, false)
        // Attaching is done only by hand, so attachToParent true with a null parent throws at
        // parent!!.
        if (attachToParent) parent!!.addView(root)

        // The arguments follow the binding constructor's order, and each find infers its view type
        // from the parameter it fills.
        return FragmentUserRateBinding(
            root as LinearLayout,
            find(root, 2131362292),
            find(root, 2131362699),
            // the toolbar must exist but is not kept in the binding
            find<LinearLayout>(root, 2131362719).also { find<MaterialToolbar>(root, 2131363270) },
            find(root, 2131363356),
            find(root, 2131363360),
            find(root, 2131363371),
            find(root, 2131363380)
        )
    }

    /**
     * Any id missing under the root throws a NullPointerException naming that resource, so a
     * layout without a required view fails at inflation rather than when the view is first used.
     */
    private inline fun <reified T : View> find(view: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
