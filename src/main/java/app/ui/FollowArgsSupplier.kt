/*
 * Returns the activity's view-model store, extras or factory for selectors 0 to 2, and the
 * fragment's arguments for any other selector.
 */
package app.ui

import android.os.Bundle
import ir.soldevia.hami.fragment.FollowFragment

class FollowArgsSupplier(private val owner: FollowFragment, private val selector: Int)
    : () -> Any
{
    override fun invoke(): Any
    {
        return when (selector) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            2 -> owner.requireActivity().defaultViewModelProviderFactory
            else -> {
                // A fragment without arguments throws IllegalStateException instead of returning
                // null.
                val arguments: Bundle? = owner.arguments
                arguments ?: throw IllegalStateException("Fragment $owner has null arguments")
            }
        }
    }
}
