package app.misc

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import ir.soldevia.hami.R

/** Opens web links outside the app. */
object BrowserHelper {

    /**
     * Hands [url] to whatever app views it (normally the browser). With no such app installed the
     * user gets a short notice instead.
     */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.no_browser_found, Toast.LENGTH_SHORT).show()
        }
    }
}
