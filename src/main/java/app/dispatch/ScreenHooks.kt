package app.dispatch

import app.misc.PreferenceStore
import ir.soldevia.hami.fragment.NoticeFragment
import utils.AppSettings

// The notice screen's helpers that MultiTypeCallback's list callbacks use.

/** Shows the notice list (true) or hides it behind the screen's message (false). */
fun NoticeFragment.showContent(visible: Boolean) {
    // Each branch changes one state only: true clears loading, false shows the message.
    if (visible) {
        setLoading(false)
    } else {
        setMessageVisible(true)
    }
}

/** The stored settings, where the notice list keeps the newest notice id as seen. */
val NoticeFragment.settings: AppSettings
    get() = AppSettings(PreferenceStore(requireContext()))
