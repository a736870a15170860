/*
 * Supplies the hosting activity's ViewModelStore, creation extras or factory, chosen by type, so
 * view models obtained through these lambdas are scoped to the activity rather than the fragment.
 */
package app.ui

import ir.soldevia.hami.fragment.SavedMediaFragment

/* ktlint-disable no-multi-spaces */
class SavedMediaViewModelLambda(private val fragment: SavedMediaFragment,
                                private val type: Int) : Function0<Any> {
  /**
   * Any type other than 0 or 1 returns the factory, and requireActivity throws if the fragment is
   * not attached.
   */
  override fun invoke(): Any = when(this.type) {
    0 -> fragment.requireActivity().viewModelStore
    1 -> fragment.requireActivity().defaultViewModelCreationExtras
    else -> fragment.requireActivity().defaultViewModelProviderFactory
  }
}
