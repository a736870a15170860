/*
 * Inflates the profile layout and binds its required child views into a ProfileBinding, offered as
 * a three-argument function through one shared instance. The views are looked up in a fixed nested
 * order. The first missing view ends the chain, and its id becomes a resource name in the thrown
 * NullPointerException. Attaching to the parent happens before any lookup, so a failed binding can
 * still leave the inflated view inside the parent.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout
import ir.soldevia.hami.R
import kotlin.jvm.internal.FunctionReferenceImpl
import ui.binding.ProfileBinding

/**
 * Function reference to the profile binding's inflate.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
class ProfileBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, ProfileBinding> {

    companion object {

        /**
         * Single shared reference built with arity 3 to match the inflate signature it describes,
         * so callers reuse it instead of creating new objects.
         */
        @JvmField
        val instance = ProfileBindingInflater(
            3,
            ProfileBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lir/soldevia/hami/databinding/ActivityProfileBinding;",
            0
        )
    }

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ProfileBinding {
        // With attachToRoot false, inflate returns the inflated root itself rather than the
        // parent, so the lookups and the ConstraintLayout cast below work on it; attaching is done
        // by hand next.
        val inflate = layoutInflater.inflate(2131558442, parent, false)
        if (attachToParent) {
            // The !! means a true attachToParent with a null parent throws NullPointerException.
            parent!!.addView(inflate)
        }
        // Set by whichever lookup fails first; each nested else branch records that view's id for
        // the error message.
        val id: Int
        val binding = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(inflate, 2131362439)
        if (binding != null) {
            val btnProfileBack = ViewBindings.findChildViewById<ImageView>(inflate, 2131362616)
            if (btnProfileBack != null) {
                val tabs = ViewBindings.findChildViewById<TabLayout>(inflate, R.id.tabs)
                if (tabs != null) {
                    val txtProfileTitle = ViewBindings.findChildViewById<TextView>(inflate, R.id.txtProfileTitle)
                    if (txtProfileTitle != null) {
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(inflate, R.id.viewPager)
                        if (viewPager != null) {
                            // The root cast assumes the layout's top view is a ConstraintLayout;
                            // any other root throws ClassCastException.
                            return ProfileBinding(inflate as ConstraintLayout, binding, btnProfileBack, tabs, viewPager)
                        }
                        id = 2131363508
                    } else {
                        id = 2131363348
                    }
                } else {
                    id = 2131363183
                }
            } else {
                id = 2131362616
            }
        } else {
            id = 2131362439
        }
        // getResourceName yields the full package:type/entry name for the message, and throws
        // Resources.NotFoundException if the id has no resource.
        val resourceEntryName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceEntryName)
    }
}
