package ir.soldevia.hami.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.findNavController
import app.misc.navigateSafely
import ir.soldevia.hami.R

/** Navigation actions of the app's public graph (R.id.publicNavigation). */
object AppDirections {
    /** Opens the payment history (the account charge screen's history item). */
    fun publicHistorianFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_public_historian_fragment)

    /**
     * Opens the media pager of the public graph at [position]; [archived] says it shows the archived
     * posts, [fromList] that the position counts in the view model's list rather than the grid.
     */
    fun publicViewPagerFragment(archived: Boolean, position: Int, fromList: Boolean): NavDirections =
        object : NavDirections {
            // Navigation looks this action up from the current destination, and Fragment.navigate
            // drops it when it is unknown there.
            override val actionId: Int = R.id.action_public_view_pager_fragment
            // The keys must match the pager destination's argument names, because the destination
            // reads its values by these names.
            override val arguments: android.os.Bundle = androidx.core.os.bundleOf(
                "archived" to archived, "position" to position, "fromList" to fromList
            )
        }
}

/**
 * Navigates with [directions] when the current destination lies in the graph [graphId] and knows
 * the action; otherwise nothing happens (as with navigateSafely).
 */
fun Fragment.navigate(graphId: Int, directions: NavDirections) {
    val nav = findNavController()
    // Before a graph is set there is no current destination, so nothing happens.
    val current = nav.currentDestination ?: return
    // hierarchy runs from the current destination up through each parent graph, so a destination
    // nested anywhere inside graphId passes.
    if (current.hierarchy.none { it.id == graphId }) return
    nav.navigateSafely(directions.actionId, directions.arguments)

}
