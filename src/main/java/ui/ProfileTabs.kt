package ui

/*
 * The pages of the profile (my shop) screen's tab pager (ProfileFragment.tabs), as the project's
 * own screens: the profile form, the shop's products (only for users with a shop), the statistics
 * counters and the payments/orders list.
 */
typealias EditTab = ir.soldevia.hami.fragment.EditProfileFragment
/**
 * These are aliases only, so each tab is the same class as its fragment and renames belong there.
 */
typealias ShopTab = ir.soldevia.hami.fragment.MyProductFragment
typealias StatisticsTab = app.ui.StatisticsFragment
typealias OrdersTab = ir.soldevia.hami.fragment.PaymentFragment
