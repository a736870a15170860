/*
 * Gives the activity's view-model store, creation extras or provider factory for selectors 0, 1
 * and 2, and the verification fragment's arguments for every other selector.
 */
package app.ui

import android.os.Bundle
import ir.soldevia.hami.fragment.VerificationFragment

class VerificationArgsSupplier(private val owner: VerificationFragment, private val selector: Int)
    : () -> Any
{
    override fun invoke(): Any
    {
        return when (selector) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            2 -> owner.requireActivity().defaultViewModelProviderFactory
            else -> {
                // A fragment with no arguments throws IllegalStateException here.
                val arguments: Bundle? = owner.arguments
                arguments ?: throw IllegalStateException("Fragment $owner has null arguments")
            }
        }
    }
}
