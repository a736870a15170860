package app.dispatch6

import ir.soldevia.hami.model.ThumbnailItem
import app.ui.ThumbnailLoadTask

// Deferred task; kind selects which target/payload pair is handled.
// (R8 had merged library runnables into it as well; those kinds are kept verbatim in
// r8-split/app/dispatch6/ResultTaskLibraryPart.kt, out of the build.)
class ResultTask(val target: Any, val index: Int, val payload: Any, val kind: Int) : Runnable {
    override fun run() {
        // Only kind 1 has a branch; any other kind returns without effect.
        when (kind) {
            1 -> {
                val task = target as ThumbnailLoadTask
                val result = payload as ThumbnailItem
                // index must lie within listener.items, or the assignment throws
                // IndexOutOfBoundsException.
                val listener = task.adapter
                // Replaces the item in place and refreshes only that position.
                listener.items[index] = result
                listener.refreshItem(index)
            }
        }
    }
}
