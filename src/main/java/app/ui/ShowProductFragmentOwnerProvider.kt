/*
 * Returns the host activity's ViewModelStore, default creation extras or default factory for
 * indices 0 to 2, and the same three again for 3 to 5. Any other index returns the fragment's
 * arguments, or throws IllegalStateException when they are null.
 */
package app.ui

import ir.soldevia.hami.fragment.ShowProductFragment

class ShowProductFragmentOwnerProvider(
    @JvmField val fragment: ShowProductFragment,
    @JvmField val index: Int
) : Function0<Any> {
    /**
     * Every branch but the last goes through requireActivity, which throws if the fragment is not
     * attached to an activity.
     */
    override fun invoke(): Any = when(index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
