/*
 * Reports the app's label and version name, with fixed fallback strings; app must be assigned
 * before either call.
 */
package app.di

import ir.soldevia.hami.MyApp
import java.text.Normalizer

class AppInfo {
    lateinit var app: MyApp

    fun getAppLabel(): String {
        return app.applicationInfo?.run {
            if (labelRes == 0) nonLocalizedLabel?.toString() else app.getString(labelRes)
        } ?: "UnknownApp"
    }

    fun getVersionName(): String {
        return runCatching {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName
        }.getOrNull() ?: "nameNotFound"
    }

    companion object {
        /**
         * NFD splits "é" into "e" plus a combining mark, which the non-ASCII filter then removes,
         * leaving "e".
         */
        fun String.stripDiacritics(): String = Normalizer.normalize(this, Normalizer.Form.NFD)
            .replace("[^\\p{ASCII}]".toRegex(), "")
    }

}
