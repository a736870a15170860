/*
 * Holds the show-story screen's navigation arguments and reads them from a Bundle. Any missing key
 * gets a default: false for highlight and profile, 0 for id and -1 for position.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShowStoryFragmentArgs(
    val highlight: Boolean, val profile: Boolean, val id: Int, val position: Int
) : NavArgs {
    override fun toString(): String {
        return "ShowStoryFragmentArgs(highlight=$highlight, profile=$profile, id=$id, position=$position)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShowStoryFragmentArgs {
            bundle.classLoader = ShowStoryFragmentArgs::class.java.classLoader
            val highlight: Boolean
            // Each key is checked with containsKey so that an absent key falls back to the default
            // given in its else branch.
            if (bundle.containsKey("highlight")) {
                highlight = bundle.getBoolean("highlight")
            } else {
                highlight = false
            }
            val profile: Boolean
            if (bundle.containsKey("profile")) {
                profile = bundle.getBoolean("profile")
            } else {
                profile = false
            }
            val id: Int
            if (bundle.containsKey("id")) {
                id = bundle.getInt("id")
            } else {
                id = 0
            }
            var position: Int
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position")
            } else {
                // -1 for a missing position lets a caller tell it apart from position 0.
                position = -1
            }
            return ShowStoryFragmentArgs(highlight, profile, id, position)
        }
    }
}
