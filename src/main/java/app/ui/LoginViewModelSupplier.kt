/*
 * Returns the host activity's view-model store for selector 0, its default creation extras for 1
 * and its default factory for anything else, looked up on every call.
 */
package app.ui

import ir.soldevia.hami.fragment.LoginFragment

class LoginViewModelSupplier(
    val owner: LoginFragment,
    val selector: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (selector) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
