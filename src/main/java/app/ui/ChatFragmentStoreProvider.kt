/*
 * Returns, as a no-argument function, either an object from the fragment's host activity or the
 * fragment's own arguments, chosen by the index fixed at construction; the activity cases need the
 * fragment attached, since requireActivity throws otherwise.
 */
package app.ui

import ir.soldevia.hami.fragment.ChatFragment

internal class ChatFragmentStoreProvider(
    private val fragment: ChatFragment, private val i:Int) : () -> Any {
    override operator fun invoke(): Any {
        // Index 0 or 3 gives the view-model store, 1 or 4 the default creation extras, and 2 or 5
        // the default factory; any other value, such as 7 or -1, falls to the arguments branch,
        // which throws IllegalStateException when no arguments are set.
        return when (i) {
            0-> { return fragment.requireActivity().viewModelStore}
            1-> {return fragment.requireActivity().defaultViewModelCreationExtras}
            2->{ return fragment.requireActivity().defaultViewModelProviderFactory}
            3->{ return fragment.requireActivity().viewModelStore}
            4->{return fragment.requireActivity().defaultViewModelCreationExtras}
            5->{return fragment.requireActivity().defaultViewModelProviderFactory}
            else->{
                return fragment.arguments
                    ?: throw IllegalStateException("Fragment $fragment has null arguments")
            }
        }
    }
}
