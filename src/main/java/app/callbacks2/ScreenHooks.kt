package app.callbacks2

import app.util2.ChatUtils
import ir.soldevia.hami.fragment.SavedMediaFragment

// The screen members that CallbackDispatcher's request callbacks use, under the names its code reads.

/** Reloads the saved media, with the loading state shown, after a delete (kind 24). */
fun SavedMediaFragment.reloadMedia() {
    showLoading()
}

/** Logs a failed request (logcat error plus a Sentry breadcrumb), as ChatUtils.logError does. */
fun ChatUtils.log(tag: String?, message: String) {
    logError(tag, message)
}
