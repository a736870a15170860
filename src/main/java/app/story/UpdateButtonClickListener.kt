/*
 * Handles a click on a splash-screen update button by opening an app store page or an update URL.
 * The two public constructors differ only in argument order, and that order picks the behavior:
 * activity first gives type 0, update first gives type 1. Type 0 guesses the store from the update
 * URL, asks that store's app to show this app's page, and opens the URL itself if that fails. Type
 * 1 opens update.customUrl. Every failure to parse a URI or start an activity is caught and
 * ignored, so a click may do nothing.
 */
package app.story

import android.content.Intent
import android.net.Uri
import android.view.View
import ir.soldevia.hami.activity.SplashScreenActivity
import ir.soldevia.hami.model.AppUpdate

class UpdateButtonClickListener private constructor(val type: Int, val activity: SplashScreenActivity, val update: AppUpdate) : View.OnClickListener {

    constructor(activity: SplashScreenActivity, update: AppUpdate) : this(0, activity, update)

    constructor(update: AppUpdate, activity: SplashScreenActivity) : this(1, activity, update)

    override fun onClick(v: View?) {
        activity.run {
            when(type){
                0 -> {
                    fun updateFromStore() {
                        // makes sure the lazily created view model exists
                        activity.splashViewModel
                        val url = update.url

                        val packageName: String?
                        val marketLink: String?
                        when {
                            url.contains("cafebazaar") -> {
                                packageName = "com.farsitel.bazaar"
                                marketLink = "bazaar://details?id="
                            }

                            url.contains("myket") -> {
                                packageName = "ir.mservices.market"
                                marketLink = "myket://details?id="
                            }

                            url.contains("google") -> {
                                packageName = "com.android.vending"
                                marketLink = "market://details?id="
                            }

                            else -> {
                                packageName = null
                                marketLink = null
                            }
                        }

                        // setPackage limits the intent to the chosen store app. If that app is
                        // absent, startActivity throws ActivityNotFoundException and the fallback
                        // runs.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("$marketLink${activity.packageName}")
                            intent.setPackage(packageName)
                            activity.startActivity(intent)
                        } catch (_: Exception) {
                            // fall back to opening the update url directly
                            val uri: Uri? = try {
                                Uri.parse(url)
                            } catch (e: Exception) {
                                null
                            }
                            if (uri != null) {
                                try {
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri), null)
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                    updateFromStore()
                }
                else -> {
                    fun updateMainPackage() {
                        val customUrl = update.customUrl
                        var uri: Uri? = null

                        uri = try {
                            Uri.parse(customUrl)
                        } catch (e: Exception) {
                            null
                        }
                        // The custom URL opens in whatever app handles it, and a parse or start
                        // failure leaves the click without effect.
                        if (uri != null) {

                            try {
                                activity.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW, uri
                                    ), null
                                )
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    }
                    updateMainPackage()
                }
            }
        }
    }

}
