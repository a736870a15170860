package app.dispatch

import app.callbacks.ModeListAdapter
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.fragment.SavedMediaFragment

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
