package app.fonts

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat.FontRequestCallback

/**
 * Hands a retrieved typeface to a font request callback; [kind] 9 is the font-retrieved task.
 */
class CallbackTask(
    private val kind: Int,
    private val callback: FontRequestCallback,
    private val typeface: Typeface?,
) : Runnable {
    override fun run() {
        // Runs the same for any kind; typeface is passed on as given, null included.
        callback.onTypefaceRetrieved(typeface)
    }
}
