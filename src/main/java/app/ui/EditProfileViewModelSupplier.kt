/*
 * Lazily supplies the host activity's view-model store, default creation extras or default
 * factory, chosen by kind.
 */
package app.ui

import ir.soldevia.hami.fragment.EditProfileFragment

class EditProfileViewModelSupplier(
  private val fragment: EditProfileFragment,
  private val kind: Int
) : Function0<Any> {
  /**
   * Kinds 0 and 3 yield the store, 1 and 4 the extras, and any other value the factory;
   * requireActivity throws if the fragment is not attached.
   */
  override fun invoke(): Any = when (kind) {
    0 -> fragment.requireActivity().viewModelStore
    1 -> fragment.requireActivity().defaultViewModelCreationExtras
    2 -> fragment.requireActivity().defaultViewModelProviderFactory
    3 -> fragment.requireActivity().viewModelStore
    4 -> fragment.requireActivity().defaultViewModelCreationExtras
    else -> fragment.requireActivity().defaultViewModelProviderFactory
  }
}
