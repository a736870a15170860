/*
 * Builds a bottom sheet whose content is inflated from a layout and holds a five-column grid list
 * fed by a MultiTypeAdapter bound to this sheet. setupDialog sets the content view first, then
 * reaches its parent to attach a bottom-sheet callback and make the background transparent.
 */
package app.ui

import android.app.Dialog
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiTypeAdapter
import app.sheet.BaseSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity

class CreateStorySheet : BaseSheetFragment() {
    var storyActivity: CreateStoryActivity? = null
    /**
     * Created once per sheet instance and passed as the bottom-sheet callback.
     */
    val behaviorCallback = ActionCallback(0, this)

    override fun setupDialog(progressDialog: Dialog, i: Int) {
        super.setupDialog(progressDialog, i)
        val contentView = View.inflate(context, R.layout.story_sheet_file, null)
        progressDialog.setContentView(contentView)

        // Set up bottom sheet behavior callback
        val parent = contentView.parent as View
        // The content view has a parent only after setContentView, and this cast expects that
        // parent to sit in a CoordinatorLayout.
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        // The callback is attached only when the behavior is a BottomSheetBehavior. Otherwise the
        // sheet gets no callback.
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            @Suppress("DEPRECATION")
            behavior.setBottomSheetCallback(behaviorCallback)
        }

        // Set background color for the parent view
        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))

        // Set up RecyclerView
        val recyclerView = contentView.findViewById<RecyclerView>(2131363047)
        recyclerView.layoutManager = GridLayoutManager(activity, 5)
        recyclerView.adapter = MultiTypeAdapter(this)
    }
}
