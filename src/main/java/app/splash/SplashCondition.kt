package app.splash

import androidx.core.splashscreen.SplashScreen

/**
 * Keep-on-screen condition of the system splash screen: it is never held, so the app's own splash
 * layout with its animation shows at once. [kind] tells the registering places apart.
 */
class SplashCondition(val kind: Int) : SplashScreen.KeepOnScreenCondition {
    /**
     * Returning false on every check lets the system splash go at once.
     */
    override fun shouldKeepOnScreen(): Boolean = false
}
