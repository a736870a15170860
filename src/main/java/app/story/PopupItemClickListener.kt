package app.story

import android.view.View
import android.widget.AdapterView
import androidx.core.os.bundleOf
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.MainActivity

/**
 * Handles the entries of the main screen's menu popup, in the order MainActivity lists them:
 * messages, the user's shop (or making it), full screen, settings, removing ads and about us.
 */
class PopupItemClickListener(private val activity: MainActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The popup closes first, even for a position with no action.
        activity.popupWindow.dismiss()
        // Positions past 5 do nothing beyond closing the popup.
        when (position) {
            0 -> activity.navController.navigate(R.id.fragment_chat)
            // The shop item: a published shop's dashboard; otherwise the form that makes the shop, or that finishes
            // the one not published yet (the item's label says which).
            1 -> activity.mainViewModel.myUser.shop.let { shop ->
                if (shop?.status == "publish") activity.navController.navigate(R.id.profileFragment)
                else activity.navController.navigate(R.id.createShopFragment, bundleOf("shopId" to (shop?.id ?: 0)))
            }
            2 -> {
                // Full screen hides the toolbar and the bottom bar; choosing it again shows them.
                val binding = activity.binding
                // The bottom bar's visibility alone decides the toggle; the toolbar and fab follow
                // it.
                val show = binding.bottomBar.visibility != View.VISIBLE
                val visibility = if (show) View.VISIBLE else View.GONE
                binding.bottomBar.visibility = visibility
                activity.getToolbar().visibility = visibility
                if (show) binding.fab.show() else binding.fab.hide()
            }
            // Positions 3 to 5 each open one destination with no arguments.
            3 -> activity.navController.navigate(R.id.settings)
            4 -> activity.navController.navigate(R.id.upgradeFragment)
            5 -> activity.navController.navigate(R.id.communicationFragment)
        }
    }
}
