/*
 * Returns one piece of the hosting activity's view-model setup, chosen by selector: 0 and 3 give
 * the store, 1 and 4 the creation extras, and 2 or any other value the provider factory.
 */
package app.ui

import ir.soldevia.hami.fragment.ShopFragment
import kotlin.jvm.internal.Lambda

class ShopViewModelLookup(val fragment: ShopFragment, val selector: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
