/*
 * Supplies one of four values for a CreateProductFragment, chosen by mode: the activity's
 * ViewModelStore, its default creation extras or factory, or the fragment's own arguments.
 */
package app.ui

import ir.soldevia.hami.fragment.CreateProductFragment

class FragmentViewModelSupplier(
    private val fragment: CreateProductFragment,
    private val mode: Int
) : () -> Any {

    /**
     * Typed Any, so callers must cast to what their mode returns; any mode other than 0 to 2
     * yields the arguments, or throws when they are null.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }
}
