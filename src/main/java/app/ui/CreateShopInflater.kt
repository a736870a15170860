/*
 * Inflates the shop-creation layout, looks up twenty-three required child views by id and builds a
 * CreateShopBinding around the root and the views it found. Each lookup sits inside the previous
 * one's null check, so the lookups stop at the first absent view. missingId is updated just before
 * each lookup and carries that view's id to the single throw at the end. The method either returns
 * a finished binding or throws; it never returns one with null views.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import ui.binding.CreateShopBinding
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.ui.InflateFunction
import views.ViewLookup

/**
 * Has no fields, so this single instance can serve as the inflate function for every caller.
 */
object CreateShopInflater : InflateFunction<CreateShopBinding> {
    /**
     * Works in three steps: inflate the layout detached, attach it to parent if asked, then
     * resolve and check each required child before building the binding.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): CreateShopBinding {
        // attachToRoot is false even when attaching is requested, so parent only provides layout
        // params; the explicit addView below does the attaching.
        val root = inflater.inflate(2131558508, parent, false)
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; a null parent makes the !!
            // throw NullPointerException before any lookup runs.
            parent!!.addView(root)
        }
        // Lookups and the error message both go through this reference to the inflated root.
        val rootView = root
        // Holds the id of the lookup in progress. Each assignment must come before its lookup so
        // that leaving the nesting early leaves the right id for the message.
        var missingId = 2131362022
        // The nullable cast gives null for an absent view but still throws ClassCastException if a
        // view with this id has another class.
        val bottomAppBar = ViewLookup.findChildViewById(rootView, 2131362022) as BottomAppBar?
        if (bottomAppBar != null) {
            missingId = 2131362036
            // Typed as MaterialTextView despite its name; the cast must match the view's real
            // class in the layout.
            val addImage = ViewLookup.findChildViewById(rootView, 2131362036) as MaterialTextView?
            if (addImage != null) {
                missingId = 2131362041
                val addLocation2 = ViewLookup.findChildViewById(rootView, 2131362041) as MaterialTextView?
                if (addLocation2 != null) {
                    missingId = 2131362056
                    val edit = ViewLookup.findChildViewById(rootView, 2131362056) as MaterialTextView?
                    if (edit != null) {
                        missingId = 2131362059
                        // imageAndTitle is cast to MaterialButton, so a view of another class with
                        // this id throws here.
                        val imageAndTitle = ViewLookup.findChildViewById(rootView, 2131362059) as MaterialButton?
                        if (imageAndTitle != null) {
                            missingId = 2131362133
                            val materialCardView = ViewLookup.findChildViewById(rootView, 2131362133) as MaterialCardView?
                            if (materialCardView != null) {
                                missingId = 2131362212
                                // addImages is a ConstraintLayout; its null check gates every
                                // lookup after it.
                                val addImages = ViewLookup.findChildViewById(rootView, 2131362212) as ConstraintLayout?
                                if (addImages != null) {
                                    missingId = 2131362366
                                    // Three edit texts are checked one after another, ids
                                    // 2131362366, 2131362368 and 2131362369; if only the second is
                                    // missing, missingId stays at 2131362368.
                                    val textInputEditText = ViewLookup.findChildViewById(rootView, 2131362366) as TextInputEditText?
                                    if (textInputEditText != null) {
                                        missingId = 2131362368
                                        val textInputEditText2 = ViewLookup.findChildViewById(rootView, 2131362368) as TextInputEditText?
                                        if (textInputEditText2 != null) {
                                            missingId = 2131362369
                                            val textInputEditText3 = ViewLookup.findChildViewById(rootView, 2131362369) as TextInputEditText?
                                            if (textInputEditText3 != null) {
                                                missingId = 2131362605
                                                // Three ImageViews follow; if only imageView3 is
                                                // absent, the message names 2131362626.
                                                val imageView = ViewLookup.findChildViewById(rootView, 2131362605) as ImageView?
                                                if (imageView != null) {
                                                    missingId = 2131362610
                                                    val imageView2 = ViewLookup.findChildViewById(rootView, 2131362610) as ImageView?
                                                    if (imageView2 != null) {
                                                        missingId = 2131362626
                                                        val imageView3 = ViewLookup.findChildViewById(rootView, 2131362626) as ImageView?
                                                        if (imageView3 != null) {
                                                            missingId = 2131362656
                                                            // The five TextInputLayouts are checked as
                                                            // 2131362656, 2131362651, 2131362660, 2131362661,
                                                            // then 2131362652, not in ascending order. The
                                                            // message names the first missing one in this order,
                                                            // so with both 2131362651 and 2131362652 absent,
                                                            // 2131362651 is reported.
                                                            val textInputLayout = ViewLookup.findChildViewById(rootView, 2131362656) as TextInputLayout?
                                                            if (textInputLayout != null) {
                                                                missingId = 2131362651
                                                                val textInputLayout2 = ViewLookup.findChildViewById(rootView, 2131362651) as TextInputLayout?
                                                                if (textInputLayout2 != null) {
                                                                    missingId = 2131362660
                                                                    val textInputLayout3 = ViewLookup.findChildViewById(rootView, 2131362660) as TextInputLayout?
                                                                    if (textInputLayout3 != null) {
                                                                        missingId = 2131362661
                                                                        val textInputLayout4 = ViewLookup.findChildViewById(rootView, 2131362661) as TextInputLayout?
                                                                        if (textInputLayout4 != null) {
                                                                            missingId = 2131362652
                                                                            val textInputLayout5 = ViewLookup.findChildViewById(rootView, 2131362652) as TextInputLayout?
                                                                            if (textInputLayout5 != null) {
                                                                                missingId = 2131363068
                                                                                // Found from rootView like every other view here,
                                                                                // not from inside the scroll view.
                                                                                val nestedScrollView = ViewLookup.findChildViewById(rootView, 2131363068) as NestedScrollView?
                                                                                if (nestedScrollView != null) {
                                                                                    missingId = 2131363134
                                                                                    // Three more edit texts, ids 2131363134, 2131363136
                                                                                    // and 2131363137, are checked before the last text
                                                                                    // view.
                                                                                    val textInputEditText4 = ViewLookup.findChildViewById(rootView, 2131363134) as TextInputEditText?
                                                                                    if (textInputEditText4 != null) {
                                                                                        missingId = 2131363136
                                                                                        val textInputEditText5 = ViewLookup.findChildViewById(rootView, 2131363136) as TextInputEditText?
                                                                                        if (textInputEditText5 != null) {
                                                                                            missingId = 2131363137
                                                                                            val textInputEditText6 = ViewLookup.findChildViewById(rootView, 2131363137) as TextInputEditText?
                                                                                            if (textInputEditText6 != null) {
                                                                                                missingId = 2131363460
                                                                                                // Last required view; once it is found no check
                                                                                                // remains and the binding is built.
                                                                                                val materialTextView4 = ViewLookup.findChildViewById(rootView, 2131363460) as MaterialTextView?
                                                                                                if (materialTextView4 != null) {
                                                                                                    // Arguments are positional, so adding or moving a
                                                                                                    // view means matching CreateShopBinding's
                                                                                                    // constructor order. The root must be a
                                                                                                    // CoordinatorLayout or the cast throws.
                                                                                                    return CreateShopBinding(root as CoordinatorLayout, bottomAppBar, addImage, addLocation2, edit, imageAndTitle, materialCardView, textInputEditText, textInputEditText2, textInputEditText3, imageView, imageView2, imageView3, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4, textInputLayout5, nestedScrollView, textInputEditText4, textInputEditText5, textInputEditText6, materialTextView4)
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
                    }
                }
            }
        }
        // Reached from any failed null check; e.g. a missing bottom app bar leaves missingId at
        // 2131362022, and its resource name goes into the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
