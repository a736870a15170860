/*
 * Collects the home view model's state flow into a ShopRequestFunction for the fragment,
 * restarting the handling on each newer state.
 */
package app.ui

import ir.soldevia.hami.fragment.ShopFragment
import kotlinx.coroutines.flow.collectLatest

class ShopLoadJob(private val fragment: ShopFragment) {

    suspend operator fun invoke() {
        fragment.homeViewModel.apply {
            stateFlow.collectLatest(ShopRequestFunction(fragment))
        }

    }
}
