/*
 * Returns, for the fixed index, the host activity's ViewModelStore, default creation extras or
 * default factory; indices 3 to 5 give the same objects as 0 to 2, and any other index returns the
 * fragment's arguments or throws when they are null.
 */
package app.ui

import ir.soldevia.hami.fragment.InquiryFragment

class InquiryFragmentOwnerProvider<T>(
    @JvmField val fragment: InquiryFragment,
    @JvmField val index: Int
) : Function0<T> {
    /**
     * The cast to T is unchecked because of erasure, so a mismatched T fails with
     * ClassCastException where the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when(index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    } as T
}
