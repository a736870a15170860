/*
 * Inflates the photo-adjust layout and builds its binding, including a nested header binding built
 * from the header's own children. The lookups run in a fixed order, and each success moves a
 * missing-ID variable on to the next required view. The first absent view therefore decides the
 * exception message: header children report through missingHeaderId and the other views through
 * missingId.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ir.soldevia.hami.R
import ir.soldevia.hami.view.HorizontalProgressWheel
import ui.binding.FragmentPhotoAdjustBinding
import ui.binding.ItemHeaderBinding
import views.ViewLookup

class PhotoAdjustBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPhotoAdjustBinding {
    companion object { val instance: PhotoAdjustBindingInflater by lazy { PhotoAdjustBindingInflater() } }
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPhotoAdjustBinding {
        // The view is not attached here; a true attachToParent adds it below and then needs a
        // non-null parent.
        val root= inflater.inflate(R.layout.fragment_photo_adjust, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        var missingId = R.id.layoutHeader
        val layoutHeader = ViewLookup.findChildViewById(root, R.id.layoutHeader)
        if (layoutHeader != null) {
            // Views of the header are looked up inside the header itself
            var missingHeaderId = R.id.progressWheel
            val progressWheel = ViewLookup.findChildViewById(layoutHeader, R.id.progressWheel) as HorizontalProgressWheel?
            if (progressWheel != null) {
                missingHeaderId = R.id.valueText
                val valueText = ViewLookup.findChildViewById(layoutHeader, R.id.valueText) as TextView?
                if (valueText != null) {
                    missingHeaderId = R.id.wrapperStart
                    val wrapperStart = ViewLookup.findChildViewById(layoutHeader, R.id.wrapperStart) as FrameLayout?
                    if (wrapperStart != null) {
                        missingHeaderId = R.id.wrapperEnd
                        // wrapperEnd must exist, but it is not kept in the header binding.
                        if (ViewLookup.findChildViewById(layoutHeader, R.id.wrapperEnd) as FrameLayout? != null) {
                            val header = ItemHeaderBinding(layoutHeader as RelativeLayout, progressWheel, valueText, wrapperStart, 1)
                            // From here on, failures concern the root's own views, so missingId
                            // takes over; if tools is absent it stays at tools and the throw after
                            // this block names it.
                            missingId = R.id.tools
                            if (ViewLookup.findChildViewById(root, R.id.tools) as LinearLayout? != null) {
                                // The cast comes before the button lookups, so a root that is not
                                // a ConstraintLayout fails with a cast error rather than a
                                // missing-view message.
                                val rootLayout = root as ConstraintLayout
                                val btnOk = ViewLookup.findChildViewById(root, R.id.btnOk) as TextView?
                                if (btnOk != null) {
                                    val btnBack = ViewLookup.findChildViewById(root, R.id.btnBack) as TextView?
                                    if (btnBack != null) {
                                        return FragmentPhotoAdjustBinding(rootLayout, header, btnOk, btnBack)
                                    }
                                    missingId = R.id.btnBack
                                } else {
                                    missingId = R.id.btnOk
                                }
                            }
                            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(layoutHeader.resources.getResourceName(missingHeaderId)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }
}
