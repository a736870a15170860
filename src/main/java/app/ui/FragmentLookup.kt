/*
 * Returns, by type, a value tied to the CreateShopFragment: its activity's ViewModel store,
 * default creation extras or default factory, or else the fragment's own arguments.
 */
package app.ui

import ir.soldevia.hami.fragment.CreateShopFragment
import kotlin.jvm.internal.Lambda

class FragmentLookup(val fragment: CreateShopFragment, val type: Int) :
    Lambda<Any>(0), () -> Any {

    override fun invoke(): Any = when (type) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory

        // Types 3 to 5 return the same values as 0 to 2; any other type returns the arguments and
        // throws when they are null.
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory

        else -> fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
