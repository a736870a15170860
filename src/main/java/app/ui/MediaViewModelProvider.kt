/*
 * Returns one part of the host activity's ViewModel setup, chosen by selector. Selectors 0 and 3
 * return the ViewModelStore, 1 and 4 the default creation extras, and any other value the default
 * factory.
 */
package app.ui

import ir.soldevia.hami.fragment.MediaFragment

class MediaViewModelProvider(
    private val fragment: MediaFragment,
    private val selector: Int
) : () -> Any? {
    override fun invoke(): Any? =
        when(selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
