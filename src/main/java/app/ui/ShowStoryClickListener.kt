/*
 * Handles taps on the story viewer's controls, with the button code choosing between going back
 * one story, opening the story owner's profile, and advancing or leaving the viewer.
 */
package app.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.StoryAction

class ShowStoryClickListener(
    private val fragment: ShowStoryFragment,
    private val button: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (button) {
            // Previous story
            0 -> {
                // At the first page (index 0) nothing happens, so the progress bar is never
                // reversed before the first story.
                if (fragment.binding.pager.currentItem != 0)
                    fragment.binding.storiesProgress.reverse()
            }
            // Open the profile of the story's owner
            1 -> {
                (fragment.storyViewModel.storiesData.value?.payload as StoryAction?)?.data?.let { user ->
                    fragment.findNavController()
                        .navigate(
                            R.id.action_showStoryFragment_to_profileFragment,
                            bundleOf(
                                "id" to user.id,
                                "name" to user.name,
                                "verify" to (user.verify == "complete")
                            )
                        )
                }
            }
            // Next story, or leave after the last one
            else -> {
                // Example: with 3 stories and currentItem 1, 2 > 1 skips to the next story; at
                // currentItem 2 the test 2 > 2 fails and the viewer navigates up.
                if (fragment.stories.size - 1 > fragment.binding.pager.currentItem)
                    fragment.binding.storiesProgress.skip()
                else
                    fragment.findNavController().navigateUp()
            }
        }
    }
}
