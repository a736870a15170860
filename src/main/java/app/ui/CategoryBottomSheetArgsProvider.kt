/*
 * Returns one of four values for a fragment, chosen by index: 0, 1 and 2 give the host activity's
 * view model store, default creation extras and default factory, and any other index gives the
 * fragment's arguments.
 */
package app.ui

import ir.soldevia.hami.fragment.CategoryBottomSheetFragment

class CategoryBottomSheetArgsProvider(private val fragment: CategoryBottomSheetFragment, private val index: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> {
                // A fragment with no arguments bundle throws here, so this branch never returns
                // null.
                return fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
            }
        }

    }
}
