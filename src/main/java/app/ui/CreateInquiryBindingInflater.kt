/*
 * Inflates the create-inquiry layout, finds its required child views one at a time, and returns a
 * binding holding the root and those views. Each lookup is nested inside the success of the one
 * before, and the sought id is recorded just before each lookup. When any view is absent, the
 * recorded id therefore names the first missing one, and the method throws a NullPointerException
 * carrying that resource's name. The object is itself a (LayoutInflater, ViewGroup?, Boolean)
 * function, so it can be passed wherever such an inflater function is expected.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ir.soldevia.hami.R
import ui.binding.CreateInquiryBinding
import views.ViewLookup

/**
 * Holds no state, so the single instance serves every inflation.
 */
object CreateInquiryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CreateInquiryBinding {
    /** Inflates [CreateInquiryBinding] from the [layoutInflater], [parent], and (optionally) attaches to [parent]. */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): CreateInquiryBinding {
        // Inflating with attach set to false returns the layout's own root rather than the parent.
        // The later cast to CoordinatorLayout relies on that, and attaching is then done by hand
        // below.
        val view = layoutInflater.inflate(R.layout.fragment_create_inquiry, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because a null parent throws
            // here through !!.
            parent!!.addView(view)
        }
        // Id of the first required child view that could not be found
        var missingId = 2131362022
        // The bottom app bar, the constraint layout and the nested scroll view are only checked
        // for presence. Each must exist for inflation to succeed, but none is passed to the
        // binding.
        if ((ViewLookup.findChildViewById(view, 2131362022) as BottomAppBar?) != null) {
            missingId = 2131362059
            // Each nullable cast only covers a missing view. A view that has this id but a
            // different class throws ClassCastException instead of reaching the missing-view
            // message.
            val button = ViewLookup.findChildViewById(view, 2131362059) as MaterialButton?
            if (button != null) {
                missingId = 2131362214
                if ((ViewLookup.findChildViewById(view, 2131362214) as ConstraintLayout?) != null) {
                    missingId = 2131362311
                    // Kept as a plain View, so no cast can fail for this one.
                    val childView = ViewLookup.findChildViewById(view, 2131362311)
                    if (childView != null) {
                        missingId = 2131362364
                        val firstEditText = ViewLookup.findChildViewById(view, 2131362364) as TextInputEditText?
                        if (firstEditText != null) {
                            missingId = 2131362373
                            val secondEditText = ViewLookup.findChildViewById(view, 2131362373) as TextInputEditText?
                            if (secondEditText != null) {
                                missingId = 2131362575
                                val imageView = ViewLookup.findChildViewById(view, 2131362575) as ImageView?
                                if (imageView != null) {
                                    missingId = 2131362659
                                    val firstInputLayout = ViewLookup.findChildViewById(view, 2131362659) as TextInputLayout?
                                    if (firstInputLayout != null) {
                                        missingId = 2131362654
                                        val secondInputLayout = ViewLookup.findChildViewById(view, 2131362654) as TextInputLayout?
                                        if (secondInputLayout != null) {
                                            missingId = 2131362709
                                            val linearLayout = ViewLookup.findChildViewById(view, 2131362709) as LinearLayout?
                                            if (linearLayout != null) {
                                                missingId = 2131363068
                                                if ((ViewLookup.findChildViewById(view, 2131363068) as NestedScrollView?) != null) {
                                                    missingId = 2131363420
                                                    val firstTextView = ViewLookup.findChildViewById(view, 2131363420) as TextView?
                                                    if (firstTextView != null) {
                                                        missingId = 2131363433
                                                        val secondTextView = ViewLookup.findChildViewById(view, 2131363433) as TextView?
                                                        if (secondTextView != null) {
                                                            missingId = 2131363434
                                                            val thirdTextView = ViewLookup.findChildViewById(view, 2131363434) as TextView?
                                                            if (thirdTextView != null) {
                                                                missingId = 2131363452
                                                                val fourthTextView = ViewLookup.findChildViewById(view, 2131363452) as TextView?
                                                                if (fourthTextView != null) {
                                                                    // Reached only when all fifteen lookups found their
                                                                    // view. The root cast throws ClassCastException if
                                                                    // the layout's root is not a CoordinatorLayout.
                                                                    return CreateInquiryBinding(
                                                                        view as CoordinatorLayout, button,
                                                                        childView, firstEditText, secondEditText,
                                                                        imageView, firstInputLayout, secondInputLayout,
                                                                        linearLayout, firstTextView, secondTextView,
                                                                        thirdTextView, fourthTextView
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
        // Suppose every view before the image view is found but the image view is not. Then
        // missingId still holds the image view's id, set just before its lookup, and
        // getResourceName turns it into the full package:type/entry name used in the message.
        val resourceName = view.resources.getResourceName(missingId)
        // With attachToParent true, this is thrown after the view has already been added to
        // parent.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
