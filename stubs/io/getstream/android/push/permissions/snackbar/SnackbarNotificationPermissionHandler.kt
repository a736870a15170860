// Stand-in for io.getstream.android.push.permissions.snackbar.SnackbarNotificationPermissionHandler,
// which the served stream-android-push-permissions 1.3.1 does not have. When notification permission
// is denied it shows a Snackbar on the current activity whose "Settings" action opens the app's
// notification settings.
//
// It would implement io.getstream.android.push.permissions.NotificationPermissionHandler, whose
// served Android artifact (stream-android-push-permissions-android) the build does not take yet.
// First-commit callers name a shrunk helper: SnackbarNotificationPermissionHandler.a(handler, activity, view)
// is handler.openNotificationSettings(activity).
package io.getstream.android.push.permissions.snackbar

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.google.android.material.snackbar.Snackbar
import ir.soldevia.hami.R
import java.lang.ref.WeakReference

class SnackbarNotificationPermissionHandler(context: Context) : Application.ActivityLifecycleCallbacks {

    private var currentActivity: WeakReference<Activity>? = null

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    /** Shows the Snackbar on the activity in front; with none in front nothing is shown. */
    fun onPermissionDenied() {
        val activity = currentActivity?.get() ?: return
        val root = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        Snackbar.make(root, R.string.stubs_push_permissions_denied, Snackbar.LENGTH_LONG)
            .setAction(R.string.stubs_push_permissions_settings) { openNotificationSettings(activity) }
            .show()
    }

    /** Opens the system's notification settings of this app (its app details before Android 8). */
    fun openNotificationSettings(activity: Activity) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        }
        activity.startActivity(intent)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity?.get() === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
