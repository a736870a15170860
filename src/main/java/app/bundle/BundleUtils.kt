// androidx.core.os's bundleOf (a file facade, so an object here) under the name the project's
// code calls.
package app.bundle

import android.os.Bundle

object BundleUtils {
    /** A Bundle holding [pairs] (key to value). */
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
