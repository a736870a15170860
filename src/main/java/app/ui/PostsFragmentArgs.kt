/*
 * Navigation arguments for the posts screen: a type string and a position. A bundle reader fills
 * in defaults for keys that are absent.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class PostsFragmentArgs(
    val type: String,
    val position: Int
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PostsFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its values with
            // this app's classes.
            bundle.classLoader = PostsFragmentArgs::class.java.classLoader
            val type: String =
                if (bundle.containsKey("type")) {
                    // A key that is present but holds null throws; an absent key falls back to
                    // "user".
                    bundle.getString("type")
                        ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    "user"
                }
            val position: Int =
                if (bundle.containsKey("position")) {
                    // An absent position defaults to 0.
                    bundle.getInt("position")
                } else {
                    0
                }
            return PostsFragmentArgs(type = type, position = position)
        }
    }

    /**
     * Combines type's hash times 31 plus position, so that args equal under equals, which compares
     * exactly these two fields, always hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + position
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostsFragmentArgs) return false

        return type == other.type &&
            position == other.position
    }
}
