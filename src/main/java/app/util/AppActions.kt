package app.util

import android.content.Context
import app.misc.MediaUtils

/**
 * The app-wide actions of the communication screen: rating the app in its store and sharing the
 * app's store link. MediaUtils carries them; this names them for the screens.
 */
object AppActions {

    /** Opens the app's page in the store (Cafe Bazaar) for rating, or tells the user to install the store. */
    fun rateApp(context: Context) {
        // The store check and the fallback message live in MediaUtils; this object only gives the
        // actions the names the screens use.
        MediaUtils.rateAppOnBazaar(context)
    }

    /** Offers the app's store link to the share sheet. */
    fun shareApp(context: Context) {
        MediaUtils.shareAppLink(context)
    }
}
