/*
 * Returns the host activity's ViewModel store for kind 0, its creation extras for 1, and its
 * ViewModel factory for any other kind. requireActivity throws when the fragment is detached.
 */
package app.ui

import ir.soldevia.hami.fragment.UpgradeFragment

class UpgradeViewModelSupplier(
    private val fragment: UpgradeFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any
    {
        return when(kind)
        {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
