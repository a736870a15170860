package app.bundle

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Builds navigation argument bundles from key/value pairs.
 */
object BundleBuilder {

    /** A bundle holding every pair, each value under its key. */
    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
