package app.ui

import Pc.FlowUtils
import ir.soldevia.hami.fragment.SavedMediaFragment

suspend fun SavedMediaFragment.savedMediaLoad() {
    val adapter = adapter
    // collectLatest cancels the previous handling when a new state arrives.
    FlowUtils.collectLatest(adapter.stateFlow, SavedMediaVisibilityCoroutine(this, null))
}
