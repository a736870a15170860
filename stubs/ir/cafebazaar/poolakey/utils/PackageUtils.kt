// Stand-in for the package helpers of the poolakey library (Bazaar in-app billing; not served).
package ir.cafebazaar.poolakey.utils

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {
    const val BAZAAR_PACKAGE_NAME = "com.farsitel.bazaar"

    /** Whether the Bazaar app is installed on this device. */
    @JvmStatic
    fun isBazaarInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(BAZAAR_PACKAGE_NAME, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
