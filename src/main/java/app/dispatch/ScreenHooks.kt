package app.dispatch

import app.callbacks.ModeListAdapter
import app.misc.PreferenceStore
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.fragment.NoticeFragment
import ir.soldevia.hami.fragment.SavedMediaFragment
import utils.AppSettings

// The screen members that MultiTypeCallback's list callbacks use, under the names its code reads.

/** The story list of "my stories" (kind 10 appends its load-more row here). */
val MyStoriesActivity.adapter: ModeListAdapter?
    get() = storyAdapter

/** Loads the next page of "my stories" after the load-more row was appended (kind 10). */
fun MyStoriesActivity.onListChanged() {
    loadStories()
}

/** Reloads the saved media, with the loading state shown, after a delete (kind 22). */
fun SavedMediaFragment.reload() {
    showLoading()
}

/** Shows the notice list (true) or hides it behind the screen's message (false). */
fun NoticeFragment.showContent(visible: Boolean) {
    if (visible) {
        setLoading(false)
    } else {
        setMessageVisible(true)
    }
}

/** Hides the progress bar once a notice request has finished. */
fun NoticeFragment.finishLoading() {
    hideProgress()
}

/** Shows (or hides) the screen's message in place of an empty notice list. */
fun NoticeFragment.showEmpty(visible: Boolean) {
    setMessageVisible(visible)
}

/** The stored settings, where the notice list keeps the newest notice id as seen. */
val NoticeFragment.settings: AppSettings
    get() = AppSettings(PreferenceStore(requireContext()))
