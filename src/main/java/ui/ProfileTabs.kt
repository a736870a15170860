package ui

/*
 * The pages of the profile screen's tab pager (ProfileFragment.tabs), as the project's own screens:
 * the user's profile form, the shop's profile (only for users with a shop), the statistics
 * counters and the payments/orders list.
 */
typealias EditTab = ir.soldevia.hami.fragment.EditUserFragment
typealias ShopTab = ir.soldevia.hami.fragment.EditProfileFragment
typealias StatisticsTab = app.ui.StatisticsFragment
typealias OrdersTab = ir.soldevia.hami.fragment.PaymentFragment
