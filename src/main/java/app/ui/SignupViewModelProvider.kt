/*
 * Returns from the host activity the ViewModelStore for selector 0, the default creation extras
 * for 1, and the default factory for any other value.
 */
package app.ui

import ir.soldevia.hami.fragment.SignupFragment

class SignupViewModelProvider(
    private val fragment: SignupFragment,
    private val selector: Int
) : () -> Any? {
    override fun invoke(): Any? =
        when(selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
