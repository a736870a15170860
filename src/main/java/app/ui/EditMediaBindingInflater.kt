/*
 * Turns a layout into a FragmentEditMediaBinding. invoke inflates the layout detached, adds it to
 * parent only on request, then looks up six required child views in turn. Five of them go to the
 * binding constructor along with the root. Before each lookup the id about to be checked is stored
 * in id, so when a lookup returns null the nested ifs fall through and the thrown
 * NullPointerException names that first missing view. INFLATER is the one shared instance and
 * keeps no state between calls.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.FunctionReferenceImpl
import ui.binding.FragmentEditMediaBinding

/**
 * The constructor arguments only feed FunctionReferenceImpl's metadata (arity 3, owner, name,
 * signature, flags); invoke never reads them.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
class EditMediaBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditMediaBinding {

    // Inflates the layout and binds its required child views.
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditMediaBinding {
        // attachToRoot is false, so inflate returns the inflated root rather than parent, which
        // the final ConstraintLayout cast needs.
        val view: View = inflater.inflate(2131558512, parent, false)
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or the !! throws.
            parent!!.addView(view)
        }
        var id = 2131362373
        val editText: TextInputEditText? = ViewBindings.findChildViewById(view, 2131362373)
        if (editText != null) {
            id = 2131362628
            val firstImage: ImageView? = ViewBindings.findChildViewById(view, 2131362628)
            if (firstImage != null) {
                id = 2131362629
                val secondImage: ImageView? = ViewBindings.findChildViewById(view, 2131362629)
                if (secondImage != null) {
                    id = 2131362721
                    // This RelativeLayout must be present but is not passed to the binding.
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362721) != null) {
                        id = 2131363315
                        val firstText: TextView? = ViewBindings.findChildViewById(view, 2131363315)
                        if (firstText != null) {
                            id = 2131363343
                            val secondText: TextView? = ViewBindings.findChildViewById(view, 2131363343)
                            if (secondText != null) {
                                return FragmentEditMediaBinding(
                                    view as ConstraintLayout, editText, firstImage, secondImage, firstText, secondText
                                )
                            }
                        }
                    }
                }
            }
        }
        // For example, if only secondText is missing, id is still 2131363343 and its resource name
        // is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INFLATER = EditMediaBindingInflater(3, FragmentEditMediaBinding::class.java,
            "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lir/soldevia/hami/databinding/FragmentEditMediaBinding;",
            0)
    }
}
