/*
 * Builds the selection bottom sheet's view binding by inflating its layout, optionally adding it
 * to the parent, and checking seven required child views in a fixed nested order. The variable i
 * tracks the id under test, so a failed lookup throws an exception that names that view. The
 * selection list is wrapped in a DualListBinding. The toolbar is required to be present but is not
 * stored. Only a complete set of views yields a binding, with the layout's CoordinatorLayout as
 * its root.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import ir.soldevia.hami.R
import ui.binding.DualListBinding
import ui.binding.FragmentSelectionBottomSheetBinding

object SelectionBottomSheetBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelectionBottomSheetBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentSelectionBottomSheetBinding {
        // The view is inflated detached and then added manually when p3 is true; a null parent in
        // that case fails on the !! below.
        val rootView = p1.inflate(R.layout.fragment_selection_bottom_sheet, p2, false)
        if (p3) {
            p2!!.addView(rootView)
        }
        var i = R.id.bottomAppBar
        val bottomAppBar =
            ViewBindings.findChildViewById<BottomAppBar>(rootView, i)
        if (bottomAppBar != null) {
            i = R.id.btnDone
            val btnDone =
                ViewBindings.findChildViewById<MaterialButton>(rootView, i)
            if (btnDone != null) {
                i = R.id.chips
                val chips =
                    ViewBindings.findChildViewById<ChipGroup>(rootView, i)
                if (chips != null) {
                    i = R.id.noContentGroup
                    val noContentGroup =
                        ViewBindings.findChildViewById<LinearLayout>(rootView, i)
                    if (noContentGroup != null) {
                        i = R.id.rcvSelection
                        val rcvSelection =
                            ViewBindings.findChildViewById<View>(rootView, i)
                        if (rcvSelection != null) {
                            val view = rcvSelection as RecyclerView
                            // The same RecyclerView fills both view slots of the wrapper binding.
                            val rcvSelectionBinding = DualListBinding(
                                    view, view, 1)
                            i = R.id.scrollChips
                            val scrollChips =
                                ViewBindings.findChildViewById<HorizontalScrollView>(rootView, i)
                            if (scrollChips != null) {
                                i = R.id.toolbar
                                // The toolbar is required in the layout but not kept in the binding
                                if (ViewBindings.findChildViewById<MaterialToolbar>(rootView, i) != null) {
                                    // The root cast happens only after every lookup succeeds, so a
                                    // missing child is reported before any mismatch in the root's
                                    // type.
                                    return FragmentSelectionBottomSheetBinding(
                                        (rootView as CoordinatorLayout),
                                        bottomAppBar,
                                        btnDone,
                                        chips,
                                        noContentGroup,
                                        rcvSelectionBinding,
                                        scrollChips
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the last id tried; if chips is absent, for example, it is R.id.chips, and that
        // resource name is put into the message.
        val missingId: String = rootView.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
