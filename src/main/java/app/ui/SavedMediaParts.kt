package app.ui

import androidx.fragment.app.viewModels
import app.chat.state.MediaViewModel
import ir.soldevia.hami.fragment.SavedMediaFragment

/*
 * The saved-media screen's parts under the names its loader (SavedMediaLoader) reads: the screen's
 * view model holder and the saved posts' paged flow, the same ones the screen
 * collects itself (viewModel.savedMedia into mAdapter).
 */

/**
 * The screen's MediaViewModel holder: the same fragment-scoped instance as the screen's own
 * `by viewModels()` (both read the fragment's ViewModelStore).
 */
val SavedMediaFragment.viewModel: Lazy<MediaViewModel>
    get() = viewModels<MediaViewModel>()

/** The saved posts, a page at a time (GET saved pages), cached in the view model's scope. */
fun MediaViewModel.mediaFlow() = savedMedia
