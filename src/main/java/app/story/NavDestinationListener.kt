/*
 * Updates the main activity's chrome on every navigation destination change. Toolbar visibility
 * depends on the destination id. On two specific destinations the navigation icon gets an unread
 * badge when the latest options payload reports unread private messages. Destinations in the
 * activity's destinationIds show the bottom bar and fab and reserve bottomMargin, while the rest
 * hide them and shrink the content container's margins.
 */
package app.story

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.event.Resource
import app.drawable.UnreadBadgeDrawable
import com.google.android.material.appbar.MaterialToolbar
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.model.Options

class NavDestinationListener(
    val activity: MainActivity,
    val bottomMargin: Int
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val v = MainActivity.NO_FLAGS
        activity.toolbarView.visibility =
            if (destination.id == 2131363117) 8 else 0
        val v2 = setOf(2131363110, 2131362853)
        if (v2.contains(destination.id)) {
            val toolbar: MaterialToolbar = activity.toolbarView
            var unread = false
            // An empty live value, a null payload or an unread count of zero all leave unread
            // false, so the plain icon is used.
            val previous = activity.mainViewModel.optionsLive.getValue() as Resource?
            val options = previous?.payload as Options?
            if (options != null && options.unreadPrivatesCount > 0) {
                unread = true
            }
            val normal = toolbar.context.getDrawable(2131231184)
            val drawable = if (unread) {
                // The badge is drawn as a layer over the plain icon rather than replacing it.
                LayerDrawable(arrayOf(normal, UnreadBadgeDrawable(toolbar.context)))
            } else {
                normal
            }
            toolbar.navigationIcon = drawable
        } else {
            activity.toolbarView.navigationIcon = activity.toolbarView.getNavigationIcon()
        }
        if (activity.destinationIds.contains(destination.id)) {
            activity.binding.bottomBar.visibility = View.VISIBLE
            activity.binding.fab.show()
            val lp = activity.binding.contentContainer.layoutParams
            val lp1 = lp as CoordinatorLayout.LayoutParams
            // While the bottom bar is visible, both the top and bottom margins get bottomMargin.
            lp1.setMargins(lp1.leftMargin, bottomMargin, lp1.rightMargin, bottomMargin)
        } else {
            activity.binding.fab.hide()
            activity.binding.bottomBar.visibility = View.INVISIBLE
            val lp = activity.binding.contentContainer.layoutParams
            val lp1 = lp as CoordinatorLayout.LayoutParams
            // Here the bottom margin is always 0. The top margin is 0 for the destination whose
            // toolbar visibility is set differently above, and bottomMargin for any other.
            val bottom = if (destination.id == 2131363117) 0 else bottomMargin
            lp1.setMargins(lp1.leftMargin, bottom, lp1.rightMargin, 0)
        }
    }
}
