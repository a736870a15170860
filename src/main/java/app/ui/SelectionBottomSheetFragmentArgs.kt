/*
 * Carries the arguments of a selection bottom sheet and rebuilds them from a Bundle in the NavArgs
 * way. title and type must be present and non-null; selected, multiple, path and query may be
 * absent and then default to null, false, an empty string and null.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ir.soldevia.hami.model.MapWrapper
import java.io.Serializable

data class SelectionBottomSheetFragmentArgs(
    val title: String,
    val type: String,
    val selected: Array<String>?, val multiple: Boolean,
    val path: String,
    val query: MapWrapper?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectionBottomSheetFragmentArgs {
            // Sets the class loader so the bundle can rebuild the stored query object from this
            // app's classes.
            bundle.classLoader = SelectionBottomSheetFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // A missing key and a key holding null fail with different messages.
            val title = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("type")) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val type = bundle.getString("type") ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            val selected = if (bundle.containsKey("selected")) bundle.getStringArray("selected") else null
            val multiple = if (bundle.containsKey("multiple")) bundle.getBoolean("multiple") else false
            // path may be absent, which gives an empty string, but a present null still throws.
            val path = if (bundle.containsKey("path")) bundle.getString("path") ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.") else ""
            @Suppress("DEPRECATION")
            val query = if (bundle.containsKey("query")) {
                val queryClass = MapWrapper::class.java
                when {
                    // The test is on the MapWrapper class rather than the stored value, so it
                    // gives the same answer on every call; the value is cast at the end, and any
                    // other type throws.
                    Parcelable::class.java.isAssignableFrom(MapWrapper::class.java) ||
                            Serializable::class.java.isAssignableFrom(MapWrapper::class.java) -> {
                        bundle.get("query")
                    }
                    else -> throw UnsupportedOperationException(queryClass.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }

            return SelectionBottomSheetFragmentArgs(title, type, selected, multiple, path, query as MapWrapper?)
        }
    }
}
