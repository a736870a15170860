/*
 * Supplies, by kind, the host activity's ViewModel store (0), creation extras (1) or factory (2).
 * Any other kind returns the fragment's arguments and throws IllegalStateException when they are
 * null.
 */
package app.ui

import ir.soldevia.hami.fragment.ProductFragment

class ProductFragmentStoreSupplier(
    private val fragment: ProductFragment,
    private val kind: Int
) : () -> Any

{
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> {
                fragment.arguments ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
            }
        }
    }
}
