/*
 * Builds a bottom sheet dialog that shows the story locations layout in a three-column grid backed
 * by a MultiTypeAdapter. setupDialog inflates the content and registers bottomSheetCallback when
 * the sheet's behavior is a BottomSheetBehavior. It then clears the container's background and
 * attaches the list. storyActivity is held for other code; this class does not read it.
 */
package app.ui

import android.app.Dialog
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity
import app.sheet.BaseSheetFragment

class CreateStoryBottomSheet: BaseSheetFragment() {
    var storyActivity: CreateStoryActivity? = null
    /**
     * The callback is created with the fragment, so the same instance is registered each time
     * setupDialog runs.
     */
    val bottomSheetCallback = ActionCallback(1, this)

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.bottom_sheet_story_locations, null)
        dialog.setContentView(contentView)
        // The content view's parent is the sheet container inside a CoordinatorLayout, and its
        // layout params carry the behavior; the casts throw if the dialog does not place the view
        // that way.
        val behavior: CoordinatorLayout.Behavior<*>? =
            ((contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is BottomSheetBehavior<*>) {
            val bb = behavior
            // setBottomSheetCallback drops every callback already registered (and logs a warning
            // about that), so afterwards the behavior holds only this fragment's callback.
            @Suppress("DEPRECATION")
            bb.setBottomSheetCallback(bottomSheetCallback)
        }
        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        val mediaList = contentView.findViewById<RecyclerView>(R.id.locationList)
        val layoutManager =
                GridLayoutManager(activity, 3)
        mediaList.layoutManager = layoutManager
        val adapter =
                MultiTypeAdapter(this)
        mediaList.adapter = adapter
    }
}
