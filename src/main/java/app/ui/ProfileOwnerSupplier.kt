package app.ui

import ir.soldevia.hami.fragment.ProfileFragment

// Supplies the activity-scoped view model owner parts for the profile screen; kind selects the part.
class ProfileOwnerSupplier(
    val fragment: ProfileFragment,
    val kind: Int,
) : Function0<Any> {

    /**
     * Kinds 3 and 4 return the same parts as 0 and 1, and every kind from 5 up returns the
     * provider factory, like 2.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
