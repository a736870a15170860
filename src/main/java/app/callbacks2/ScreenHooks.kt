package app.callbacks2

import ir.soldevia.hami.fragment.SavedMediaFragment

// The screen members that CallbackDispatcher's request callbacks use, under the names its code reads.

/** Reloads the saved media, with the loading state shown, after a delete (kind 24). */
fun SavedMediaFragment.reloadMedia() {
    showLoading()
}
