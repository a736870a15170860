/*
 * Returns a view model source from the edit-user fragment's host activity by index: 0 and 3 give
 * its view model store, 1 and 4 its default creation extras, and 2 or any other index its default
 * factory.
 */
package app.ui

import ir.soldevia.hami.fragment.EditUserFragment

class FragmentActivityProvider(private val fragment: EditUserFragment, private val index: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (index) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            3 -> return fragment.requireActivity().viewModelStore
            4 -> return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }

    }
}
