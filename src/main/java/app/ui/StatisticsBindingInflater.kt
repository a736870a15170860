/*
 * Builds a FragmentStatisticsBinding from a layout. invoke inflates it detached, optionally adds
 * it to parent, then checks nineteen child views in a fixed order: five MaterialCardViews, an
 * ImageView, four LinearLayouts, a ScrollView and eight TextViews. Only seven reach the binding
 * with the root: the first card, the image, the scroll view and the last four text views. The
 * other twelve must exist but are not kept. id is set just before each lookup, so the first
 * missing view stops the chain and is named in the thrown NullPointerException.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.FunctionReferenceImpl
import ui.binding.FragmentStatisticsBinding

/**
 * Constructor arguments go only to FunctionReferenceImpl (arity 3 matches invoke's three
 * parameters); invoke ignores them.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
class StatisticsBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentStatisticsBinding {

    // Inflates the layout and binds its required child views.
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStatisticsBinding {
        // attachToRoot false makes inflate return the layout root rather than parent, so the root
        // can be added by hand below and cast at the end.
        val view: View = inflater.inflate(2131558553, parent, false)
        if (attachToParent) {
            // The view is added here, before the lookups, so a missing child still throws after
            // the root is already inside parent.
            parent!!.addView(view)
        }
        // Lookups are nested so that each one runs only if all earlier ones succeeded; this order
        // decides which id the error reports.
        var id = 2131362103
        val card: MaterialCardView? = ViewBindings.findChildViewById(view, 2131362103)
        if (card != null) {
            id = 2131362104
            // The next four cards are only checked for presence; only the first card reaches the
            // binding.
            if (ViewBindings.findChildViewById<MaterialCardView>(view, 2131362104) != null) {
                id = 2131362114
                if (ViewBindings.findChildViewById<MaterialCardView>(view, 2131362114) != null) {
                    id = 2131362115
                    if (ViewBindings.findChildViewById<MaterialCardView>(view, 2131362115) != null) {
                        id = 2131362116
                        if (ViewBindings.findChildViewById<MaterialCardView>(view, 2131362116) != null) {
                            id = 2131362616
                            val icon: ImageView? = ViewBindings.findChildViewById(view, 2131362616)
                            if (icon != null) {
                                id = 2131362700
                                // Four LinearLayouts are required in turn, but none of them is
                                // kept.
                                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362700) != null) {
                                    id = 2131362712
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362712) != null) {
                                        id = 2131362713
                                        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362713) != null) {
                                            id = 2131362714
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362714) != null) {
                                                id = 2131363066
                                                // The ScrollView is kept; StatisticsFragment hides
                                                // it on view creation and passes it to
                                                // ApiClient.loadStatistics.
                                                val scrollView: ScrollView? = ViewBindings.findChildViewById(view, 2131363066)
                                                if (scrollView != null) {
                                                    id = 2131363221
                                                    // These four TextViews are presence checks only,
                                                    // unlike the four that follow.
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363221) != null) {
                                                        id = 2131363223
                                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363223) != null) {
                                                            id = 2131363224
                                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363224) != null) {
                                                                id = 2131363225
                                                                if (ViewBindings.findChildViewById<TextView>(view, 2131363225) != null) {
                                                                    id = 2131363319
                                                                    // From here on each TextView is kept. They reach the
                                                                    // binding as text1 to text4, and StatisticsFragment
                                                                    // passes them to loadStatistics in reverse order,
                                                                    // text4 first.
                                                                    val text1: TextView? =
                                                                        ViewBindings.findChildViewById(view, 2131363319)
                                                                    if (text1 != null) {
                                                                        id = 2131363359
                                                                        val text2: TextView? =
                                                                            ViewBindings.findChildViewById(view, 2131363359)
                                                                        if (text2 != null) {
                                                                            id = 2131363361
                                                                            val text3: TextView? =
                                                                                ViewBindings.findChildViewById(view, 2131363361)
                                                                            if (text3 != null) {
                                                                                id = 2131363362
                                                                                val text4: TextView? =
                                                                                    ViewBindings.findChildViewById(view, 2131363362)
                                                                                if (text4 != null) {
                                                                                    // Reached only after all nineteen lookups succeed;
                                                                                    // the root must be a ConstraintLayout or the cast
                                                                                    // throws ClassCastException.
                                                                                    return FragmentStatisticsBinding(
                                                                                        view as ConstraintLayout,
                                                                                        card, icon, scrollView, text1, text2,
                                                                                        text3, text4
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first failing lookup. For example, if the third LinearLayout is missing, id
        // is 2131362713 and the message carries its resource name, while all earlier views passed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INFLATER = StatisticsBindingInflater(3, FragmentStatisticsBinding::class.java,
            "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lir/soldevia/hami/databinding/FragmentStatisticsBinding;",
            0)
    }
}
