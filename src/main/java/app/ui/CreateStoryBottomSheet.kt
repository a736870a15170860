package app.ui

import android.app.Dialog
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiTypeAdapter
import app.util2.ChatUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity
import sheet.BaseBottomSheetFragment

/**
 * Bottom sheet listing story locations in a three-column grid.
 */
class CreateStoryBottomSheet: BaseBottomSheetFragment() {
    var storyActivity: CreateStoryActivity? = null
    /**
     * Created once per fragment, so every dialog setup registers the same callback instance.
     */
    val bottomSheetCallback = ActionCallback(1, this)

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.bottom_sheet_story_locations, null)
        dialog.setContentView(contentView)
        val behavior: CoordinatorLayout.Behavior<*>? =
            ((contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior
        // The behavior is only a BottomSheetBehavior when the content sits in a bottom sheet's
        // CoordinatorLayout. Otherwise callbacks are left alone.
        if (behavior is BottomSheetBehavior<*>) {
            val bb = behavior
            ChatUtils.logWarning("BottomSheetBehavior", "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.")
            // Clearing drops every entry already in the list, so afterwards it holds only this
            // fragment's callback.
            val list = bb.W
            list.clear()
            val bottomSheetCallback = bottomSheetCallback
            if (bottomSheetCallback != null) {
                list.add(bottomSheetCallback)
            }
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
