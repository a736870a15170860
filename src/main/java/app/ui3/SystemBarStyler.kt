/*
 * Derives the light status bar and light navigation bar appearance flags from the current theme
 * and applies them through SystemBarsCompat on the decor view's controller. Each attribute adds
 * its flag only when it resolves to a non-zero value, so a theme defining neither passes 0.
 */
package app.ui3

import compat.SystemBarsCompat

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsController

object SystemBarStyler {
    @JvmStatic
    fun updateSystemBarAppearance(theme: Resources.Theme, decor: View) {
        // Creates a new TypedValue for a single call; the With variant lets callers reuse one.
        updateSystemBarAppearanceWith(theme, decor, TypedValue())
    }

    @JvmStatic
    fun updateSystemBarAppearanceWith(theme: Resources.Theme, decor: View, tv: TypedValue) {
        var flags = 0
        
        if (theme.resolveAttribute(android.R.attr.windowLightStatusBar, tv, true) && tv.data != 0) {
            flags = flags or WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        }

        if (theme.resolveAttribute(android.R.attr.windowLightNavigationBar, tv, true) && tv.data != 0) {
            flags = flags or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        }
        val controller = decor.windowInsetsController!!
        SystemBarsCompat.setAppearance(controller, flags)
        
    }
}
