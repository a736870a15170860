package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.RatingAdapter
import app.util2.ChatUtils
import ir.soldevia.hami.activity.PostRatingActivity
import ir.soldevia.hami.fragment.SavedMediaFragment
import ui.binding.DualListBinding

// The screen members that CallbackDispatcher's request callbacks use, under the names its code reads.

/** Reloads the saved media, with the loading state shown, after a delete (kind 24). */
fun SavedMediaFragment.reloadMedia() {
    showLoading()
}

/** Logs a failed request (logcat error plus a Sentry breadcrumb), as ChatUtils.logError does. */
fun ChatUtils.log(tag: String?, message: String) {
    logError(tag, message)
}

/** The rating list's RecyclerView (kind 13 attaches its layout manager, adapter and scroll listener). */
val DualListBinding.recyclerView: RecyclerView
    get() = firstList

/** Shows or hides the spinner row after the loaded ratings (kind 13, next page). */
fun RatingAdapter.setLoadingMore(loading: Boolean) {
    setLoading(loading)
}

/** Shows (true) or hides the screen's retry view when the ratings could not be loaded (kind 13). */
fun PostRatingActivity.showErrorView(visible: Boolean) {
    setConnectionVisible(visible)
}
