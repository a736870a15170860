package app.ui

import app.chat.state.NotificationViewModel

/**
 * The home screen's activity-scoped NotificationViewModel read as its lazy delegate's value
 * (FragmentMenuProvider type 9 reads ShopFragment.storyViewModel.value): the view model itself.
 */
val NotificationViewModel.value: NotificationViewModel
    get() = this
