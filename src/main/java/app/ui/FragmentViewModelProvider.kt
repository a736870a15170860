/*
 * Returns, by kind, the hosting activity's view-model store (0), its default creation extras (1)
 * or its default view-model factory (any other value).
 */
package app.ui

import ir.soldevia.hami.fragment.PaymentFragment

class FragmentViewModelProvider(val fragment: PaymentFragment, val kind: Int): () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
