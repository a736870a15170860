/*
 * Returns, on each call, one value chosen by the index fixed at construction. For indices 0 to 8
 * it reads the host activity's view-model store, default creation extras or default factory. For
 * any other index it returns the fragment's arguments. Values are read at call time through
 * requireActivity, which throws while the fragment is not attached.
 */
package app.ui

import ir.soldevia.hami.fragment.RepProfileFragment

class FragmentStateSupplier(
    val fragment: RepProfileFragment,
    val index: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (index) {
            // Indices 0, 3 and 6 give the store, 1, 4 and 7 the extras, and 2, 5 and 8 the
            // factory.
            0 -> {
                this.fragment.requireActivity().viewModelStore
            }
            1 -> {
                this.fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                this.fragment.requireActivity().defaultViewModelProviderFactory
            }
            3 -> {
                this.fragment.requireActivity().viewModelStore
            }
            4 -> {
                this.fragment.requireActivity().defaultViewModelCreationExtras
            }
            5 -> {
                this.fragment.requireActivity().defaultViewModelProviderFactory
            }
            6 -> {
                this.fragment.requireActivity().viewModelStore
            }
            7 -> {
                this.fragment.requireActivity().defaultViewModelCreationExtras
            }
            8 -> {
                this.fragment.requireActivity().defaultViewModelProviderFactory
            }
            else -> {
                // Any index outside 0..8, negatives included, ends here and throws
                // IllegalStateException when the fragment has no arguments.
                this.fragment.arguments ?: throw IllegalStateException("Fragment " + this.fragment + " has null arguments")
            }
        }
}
