/*
 * Builds a FragmentMoveToCollectionBinding. invoke inflates the layout detached and attaches it to
 * parent only when asked. It then requires five child views (two plain views, a RecyclerView, a
 * Toolbar and a TextView), and all of them go into the binding with the root. The id variable
 * always holds the id about to be looked up, so the first null lookup is the one named in the
 * thrown NullPointerException.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.FunctionReferenceImpl
import ui.binding.FragmentMoveToCollectionBinding

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
class MoveToCollectionBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentMoveToCollectionBinding {

    // Inflates the layout and binds its required child views.
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMoveToCollectionBinding {
        val view: View = inflater.inflate(2131558525, parent, false)
        if (attachToParent) {
            // Throws NullPointerException through the !! if attachToParent is true and parent is
            // null.
            parent!!.addView(view)
        }
        var id = 2131362292
        val firstView: View? = ViewBindings.findChildViewById(view, 2131362292)
        if (firstView != null) {
            id = 2131362300
            val secondView: View? = ViewBindings.findChildViewById(view, 2131362300)
            if (secondView != null) {
                id = 2131363007
                val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, 2131363007)
                if (recyclerView != null) {
                    id = 2131363270
                    val toolbar: Toolbar? = ViewBindings.findChildViewById(view, 2131363270)
                    if (toolbar != null) {
                        id = 2131363377
                        val title: TextView? = ViewBindings.findChildViewById(view, 2131363377)
                        if (title != null) {
                            // Reached only when all five lookups succeed; the cast throws
                            // ClassCastException if the layout root is not a ConstraintLayout.
                            return FragmentMoveToCollectionBinding(
                                view as ConstraintLayout, firstView, secondView, recyclerView, toolbar, title
                            )
                        }
                    }
                }
            }
        }
        // For example, a missing RecyclerView leaves id at 2131363007, and its resource name goes
        // into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INFLATER = MoveToCollectionBindingInflater(3, FragmentMoveToCollectionBinding::class.java,
            "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lir/soldevia/hami/databinding/FragmentMoveToCollectionBinding;",
            0)
    }
}
