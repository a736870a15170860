package app.story

import androidx.navigation.fragment.findNavController
import app.event.Error
import app.event.Loading
import app.event.Success
import app.misc.ToastHelper
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.StoryAction

/**
 * Reacts to loaded data of a screen; [kind] 13 takes the story that ShowStoryFragment shows: its
 * media become the pages and the progress bars, viewers are shown on the user's own story, and
 * playback starts at the first page. A failed load shows its message and leaves the screen.
 */
class ValueHandler(val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // invoke never reads kind. The target has to be a ShowStoryFragment, or this cast throws
        // ClassCastException.
        val fragment = target as ShowStoryFragment
        when (value) {
            is Loading -> fragment.progressDialog.show()
            is Success -> {
                fragment.progressDialog.hide()
                val story = (value.payload as StoryAction).data
                fragment.stories = story.media
                fragment.showViews = story.user?.id == fragment.myUser.id
                fragment.currentIndex = 0
                val binding = fragment.binding
                binding.pager.adapter = StoryPagerAdapter(fragment, fragment.requireActivity(), 2)
                // The bar count and duration are set before startStories. For example, 3 media
                // give 3 bars of 5 s each.
                binding.storiesProgress.setStoriesCount(story.media.size)
                binding.storiesProgress.setStoryDuration(STORY_DURATION_MS)
                binding.storiesProgress.startStories()
                // With no media, the bars are still set up, but no page is shown.
                if (story.media.isNotEmpty()) fragment.showCurrentStory()
            }
            is Error -> {
                fragment.progressDialog.hide()
                // A null tag shows an empty toast. The screen is left either way.
                ToastHelper.makeLongTextToast(fragment.requireContext(), value.tag ?: "").show()
                fragment.findNavController().navigateUp()
            }
        }
    }

    companion object {
        /**
         * Each media page's progress bar runs for 5000 ms.
         */
        private const val STORY_DURATION_MS = 5000L
    }
}
