package compat

import android.view.WindowInsetsController

/**
 * Sets the light status and navigation bar appearances of a window at once.
 */
object SystemBarsCompat {
    /**
     * Both light-bar bits are in the mask, so a bit missing from flags clears that appearance.
     */
    @JvmStatic
    fun setAppearance(controller: WindowInsetsController, flags: Int) {
        // The mask holds both bits: flags 0 darkens both bars, and APPEARANCE_LIGHT_STATUS_BARS
        // alone leaves the navigation bar dark.
        controller.setSystemBarsAppearance(
            flags,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        )
    }
}
