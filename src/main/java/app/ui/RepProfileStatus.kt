package app.ui

import ir.soldevia.hami.view.InsLoadingView
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.model.ProfileModel
import ui.binding.RepProfileBinding

/*
 * Names under which the rep profile's story code reads the story ring and the profile's story
 * flags.
 */

/** The story ring around the avatar (the binding holds it as avatarView). */
val RepProfileBinding.statusView: InsLoadingView
    get() = avatarView

/** Marks whether the profile has an active story. */
fun ProfileModel.setStory(story: Boolean) {
    isStory = story
}

/** Marks whether the profile's stories can be added to its highlights. */
fun ProfileModel.setCanHighlight(canHighlight: Boolean) {
    isCanHighlight = canHighlight
}

/** Shows the profile's story flags again: the add-story icon, the ring and the highlights row. */
fun RepProfileFragment.refreshProfile() = updateStatus()
