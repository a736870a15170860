package app.ui

import E1.U_2
import E1.V_2
import E1.y_2
import ir.soldevia.hami.fragment.MediaFragment

class MediaStateCollector(
    private val fragment: MediaFragment) {

    suspend fun emit(flowState: y_2) {
        // The adapter counts as empty when c() returns 0.
        val newValue = fragment.mAdapter.c() == 0
        if (flowState.d.a is V_2 && newValue) {
            fragment.updateState(true)
        } else if (flowState.a is U_2) {
            fragment.updateState(false)
        } else {
            // Any other state clears the current state and shows the empty view only when the
            // adapter holds nothing.
            fragment.resetState()
            fragment.showEmpty(newValue)
        }
    }
}
