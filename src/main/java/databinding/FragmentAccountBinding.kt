// Joins ui.binding.AccountBinding (the account/settings screen's binding, AccountFragment).
package databinding

/**
 * An alias only: both names are the same class, so no conversion is needed.
 */
typealias FragmentAccountBinding = ui.binding.AccountBinding
