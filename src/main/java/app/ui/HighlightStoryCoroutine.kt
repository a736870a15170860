/*
 * Waits three seconds, then sets the avatar to UNCLICKED, flags the story profile as a
 * highlightable story and refreshes the fragment's status.
 */
package app.ui

import app.scope.ProductStatus
import ir.soldevia.hami.fragment.RepProfileFragment
import kotlinx.coroutines.delay
import ui.binding.RepProfileBinding

suspend fun HighlightStoryCoroutine(fragment: RepProfileFragment) {
    delay(3000)
    (fragment.getBinding() as RepProfileBinding).avatarView.setStatus(ProductStatus.UNCLICKED)
    fragment.storyViewModel.profile.isStory = true
    fragment.storyViewModel.profile.isCanHighlight = true
    fragment.updateStatus()
}
