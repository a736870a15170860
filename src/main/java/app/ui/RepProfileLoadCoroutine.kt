/*
 * Coroutine body for the rep profile screen that hands its view model's state and a
 * RepProfileVisibilityCoroutine for the same fragment to FlowUtils.collectWith.
 */
package app.ui

import flows.FlowUtils
import ir.soldevia.hami.fragment.RepProfileFragment
import kotlinx.coroutines.CoroutineScope

class RepProfileLoadCoroutine(
    val fragment: RepProfileFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val h2 = RepProfileVisibilityCoroutine(fragment)
        FlowUtils.collectWith(viewModel.state, h2)
    }
}
