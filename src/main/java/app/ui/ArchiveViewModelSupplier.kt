/*
 * Supplies one of the host activity's view-model pieces to an archive fragment, chosen by type: 0
 * returns the store, 1 the creation extras, and any other value the factory.
 */
package app.ui

import ir.soldevia.hami.fragment.ArchiveMediaFragment

public class ArchiveViewModelSupplier(private val fragment: ArchiveMediaFragment, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
