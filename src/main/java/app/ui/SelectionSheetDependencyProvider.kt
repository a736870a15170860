/*
 * Returns one dependency chosen by id: 0, 1 and 2 give the host activity's view model store,
 * default creation extras and default factory, and any other id gives the fragment's arguments,
 * throwing IllegalStateException if those are null.
 */
package app.ui

import ir.soldevia.hami.fragment.SelectionBottomSheetFragment

class SelectionSheetDependencyProvider(private val dependency: SelectionBottomSheetFragment, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        when(id) {
            0 -> return dependency.requireActivity().viewModelStore
            1 -> return dependency.requireActivity().defaultViewModelCreationExtras
            2 -> return dependency.requireActivity().defaultViewModelProviderFactory
            else -> return dependency.arguments ?: throw IllegalStateException("Fragment $dependency has null arguments")
        }
    }
}
