package ir.soldevia.hami.fragment

import android.content.Intent
import app.event.Success
import ir.soldevia.hami.activity.ShowStoryActivity
import ir.soldevia.hami.model.StoryAction

/**
 * Opens the viewers of the owner's story (ShowStoryActivity: a page per media with who has seen it) at the media
 * shown; its result comes back as request 114 (ShowStoryResultCallback), with the story as "info".
 */
fun ShowStoryFragment.openViewers() {
    // Only a successfully loaded story with data opens the viewers.
    val story = ((storyViewModel.storyState.value as? Success)?.payload as StoryAction?)?.data ?: return
    // The story timer pauses while the viewers screen is on top.
    binding.storiesProgress.pause()
    // 114 tells the result callback which request came back.
    pendingIndex = 114
    val intent = Intent(requireContext(), ShowStoryActivity::class.java)
        .putExtra("position", binding.pager.currentItem)
        .putExtra("info", story)
        .putExtra("highlight", navArgs.highlight)
        .putExtra("story", ArrayList(stories))
    pickMultipleLauncher.launch(intent)
}
