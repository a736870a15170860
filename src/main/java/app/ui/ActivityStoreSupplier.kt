/*
 * Returns the host activity's view-model store, creation extras or provider factory, chosen by a
 * selector fixed at construction; requireActivity throws if the fragment is not attached.
 */
package app.ui

import androidx.fragment.app.Fragment

class ActivityStoreSupplier(private val owner: Fragment, private val selector: Int)
    : () -> Any
{
    override fun invoke(): Any
    {
        // Selectors 3 and 4 repeat 0 and 1, while 2 and any other value give the factory.
        return when (selector) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            2 -> owner.requireActivity().defaultViewModelProviderFactory
            3 -> owner.requireActivity().viewModelStore
            4 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner.requireActivity().defaultViewModelProviderFactory
        }
    }
}
