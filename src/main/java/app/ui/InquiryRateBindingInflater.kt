/*
 * Inflates the inquiry-rate layout and wraps its views in a binding. The lookups are nested, so
 * each required view must exist before the next one is sought. A missing view raises an exception
 * that names its resource ID.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import ir.soldevia.hami.R
import ui.binding.FragmentInquiryRateBinding
import views.ViewLookup

class InquiryRateBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentInquiryRateBinding {
    companion object { val instance: InquiryRateBindingInflater by lazy { InquiryRateBindingInflater() } }
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInquiryRateBinding {
        // The view is inflated unattached, so the check below is the only place it joins the
        // parent; a true attachToParent with a null parent fails there.
        val root= inflater.inflate(R.layout.fragment_inquiry_rate, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val btnNext = ViewLookup.findChildViewById(root, R.id.btnNext) as MaterialButton?
        btnNext?.run {
            val rating = ViewLookup.findChildViewById(root, R.id.rating) as RatingBar?
            rating?.run {
                val ratingLabel = ViewLookup.findChildViewById(root, R.id.ratingLabel)
                ratingLabel?.run {
                    this as MaterialToolbar
                    return FragmentInquiryRateBinding(root as LinearLayout, btnNext, rating)
                }
            }
        }
        // Repeats the lookups in the same order to find the first absent view, so if btnNext
        // exists but rating is absent the message names rating.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
            if (btnNext == null) R.id.btnNext else if (ViewLookup.findChildViewById(root, R.id.rating) == null) R.id.rating else R.id.ratingLabel
        )))
    }
}
