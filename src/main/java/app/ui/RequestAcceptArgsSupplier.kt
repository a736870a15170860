/*
 * Selectors 0 to 2 return the host activity's view-model store, default creation extras and
 * default factory; any other selector returns the fragment's arguments and throws
 * IllegalStateException when they are null.
 */
package app.ui

import ir.soldevia.hami.fragment.RequestAcceptFragment

class RequestAcceptArgsSupplier(
    val owner: RequestAcceptFragment,
    val selector: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (selector) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        2 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> owner.arguments ?: throw IllegalStateException("Fragment $owner has null arguments")
    }
}
