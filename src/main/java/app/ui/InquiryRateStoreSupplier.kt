/*
 * Supplies values chosen by kind: the host activity's view-model store, creation extras or
 * factory, so that view models are shared with the activity.
 */
package app.ui

import ir.soldevia.hami.fragment.InquiryRateFragment

class InquiryRateStoreSupplier(
  private val fragment: InquiryRateFragment,
    private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
        }
    }
}
