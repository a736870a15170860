/*
 * Rebuilds a name-and-page argument pair from a navigation Bundle, where name is required and page
 * is optional.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FollowFragmentArgs(val name: String, val page: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowFragmentArgs {
            bundle.classLoader = FollowFragmentArgs::class.java.classLoader
            // A missing page key gives 0, so a bundle holding only name "a" yields
            // FollowFragmentArgs("a", 0).
            val page: Int = if (bundle.containsKey("page")) bundle.getInt("page") else 0
            val name: String = if (bundle.containsKey("name")) {
                // A name key that is absent or holds null both end in IllegalArgumentException.
                bundle.getString("name") ?: throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            return FollowFragmentArgs(name, page)
        }
    }
}
