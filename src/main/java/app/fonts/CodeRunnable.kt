package app.fonts

import androidx.core.provider.FontsContractCompat.FontRequestCallback

/**
 * Reports a failed font request with its [code]; [kind] 1 is the request-failed task.
 */
class CodeRunnable(
    private val code: Int,
    private val kind: Int,
    private val callback: FontRequestCallback,
) : Runnable {
    override fun run() {
        // Runs the same for any kind; code is passed through unchanged.
        callback.onTypefaceRequestFailed(code)
    }
}
