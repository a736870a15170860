/*
 * Returns, by switchId, the host activity's ViewModelStore (0), creation extras (1) or factory
 * (2); any other value returns the fragment's arguments, throwing if those are null.
 */
package app.ui

import ir.soldevia.hami.fragment.EditMediaFragment
import kotlin.jvm.functions.Function0

class EditMediaFragmentProvider(
    private val fragment: EditMediaFragment,
    private val switchId: Int
) : Function0<Any> {
    override fun invoke(): Any = when (switchId) {
        0-> fragment.requireActivity().viewModelStore
        1-> fragment.requireActivity().defaultViewModelCreationExtras
        2-> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

}
