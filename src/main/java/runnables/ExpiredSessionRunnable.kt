package runnables

import android.content.Intent
import app.misc.PreferenceStore
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.activity.SplashScreenActivity

/**
 * Posted to the main thread by the API interceptor. Kind 2: the server rejected the stored token
 * (HTTP 401), so the session ends: the token is dropped from the current user and the preferences,
 * and the app starts over at the splash screen in a new task.
 */
class ExpiredSessionRunnable(val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val app = MyApp.instance
                // The in-memory token is cleared as well as the stored one, so requests made
                // before the restart cannot reuse it.
                MyApp.currentUser.token = ""
                app.pref.remove(PreferenceStore.TOKEN_KEY)
                val intent = Intent(app, SplashScreenActivity::class.java)
                // CLEAR_TASK finishes the running activities, so back cannot return to a screen of
                // the ended session. NEW_TASK is needed to start from the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                app.startActivity(intent)
            }
        }
    }
}
