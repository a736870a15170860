package compat

import android.os.Build

/** Notification channels exist from Android 8 (API 26) on; channel code must only run there. */
object ChannelCompat {
    @JvmStatic
    fun ensureChannelApi() {
        // check throws IllegalStateException below API 26, so callers test the version first or
        // crash.
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "Notification channels need API 26" }
    }
}
