/*
 * Returns a value chosen by selector: the host activity's view-model store (0), creation extras
 * (1) or factory (2); otherwise the fragment's arguments, throwing IllegalStateException when
 * null.
 */
package app.ui

import ir.soldevia.hami.fragment.ShowStoryFragment

class ShowStoryStateProvider(
    val fragment: ShowStoryFragment,
    val selector: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
        }
    }
}
