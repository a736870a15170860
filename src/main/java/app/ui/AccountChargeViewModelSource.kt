/*
 * Returns the host activity's view-model store for index 0, its default creation extras for index
 * 1, and its default factory for any other index.
 */
package app.ui

import ir.soldevia.hami.fragment.AccountChargeFragment

class AccountChargeViewModelSource(
    val fragment: AccountChargeFragment,
    val index: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

}
