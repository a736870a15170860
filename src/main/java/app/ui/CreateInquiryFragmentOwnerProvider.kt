/*
 * Returns the host activity's ViewModelStore (index 0), default creation extras (1) or default
 * factory (2); any other index returns the fragment's arguments and throws if they are null.
 */
package app.ui

import ir.soldevia.hami.fragment.CreateInquiryFragment

class CreateInquiryFragmentOwnerProvider(
    @JvmField val fragment: CreateInquiryFragment,
    @JvmField val index: Int
) : Function0<Any> {
    override fun invoke(): Any = when(index) {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
