package app.ui

import ir.soldevia.hami.fragment.AccountChargeFragment
import ui.binding.AccountChargeBinding

/** The charge screen's views (Java-style access for AccountChargeObserver). */
fun AccountChargeFragment.getBinding(): AccountChargeBinding = binding
