/*
 * Rebuilds the chat screen's two navigation arguments from a Bundle, filling defaults for absent
 * keys and rejecting an explicit null title.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatFragmentArgs(
    val archived: Boolean,
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            val archived = if (bundle.containsKey("archived")) bundle.getBoolean("archived") else false
            // An absent key gives an empty title, but a key that is present with a null value
            // throws instead.
            val title = if (bundle.containsKey("title")) {
                bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return ChatFragmentArgs(archived, title)
        }
    }
}
