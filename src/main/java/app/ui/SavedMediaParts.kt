package app.ui

import androidx.fragment.app.viewModels
import app.chat.state.MediaViewModel
import ir.soldevia.hami.fragment.SavedMediaFragment

/*
 * The saved-media screen's view model holder under the name its loader (SavedMediaLoader) reads:
 * the same view model the screen collects itself (viewModel.savedMedia into mAdapter).
 */

/**
 * The screen's MediaViewModel holder: the same fragment-scoped instance as the screen's own
 * `by viewModels()` (both read the fragment's ViewModelStore).
 */
val SavedMediaFragment.viewModel: Lazy<MediaViewModel>
    get() = viewModels<MediaViewModel>()
