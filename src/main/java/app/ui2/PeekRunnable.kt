package app.ui2

/**
 * Opens the preview for the view of a long press whose timer ([task]) has just fired; runs on the
 * main thread.
 */
class PeekRunnable(
    @JvmField val task: LongPressTimerTask,
) : Runnable {
    override fun run() {
        val listener = task.owner
        // touchMode is passed as the list position of the preview.
        listener.host.peek(task.view, listener.touchMode)
    }
}
