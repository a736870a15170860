/*
 * Collects the adapter's items with collectLatest into a ProductUpdateContinuation. An unfinished
 * run is cancelled when a newer value arrives.
 */
package app.ui

import ir.soldevia.hami.fragment.ProductFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProductFragmentLoadLambda(
    fragment: ProductFragment,
): Unit =
    fragment.adapter.items.collectLatest(ProductUpdateContinuation(fragment))
