package app.ui

import android.content.Intent
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.model.StoryModel
import observers.ObserverAdapter

/**
 * Actions of the highlights row of the rep profile screen (HeaderAdapter's click listener): kind 0,
 * the profile's own row. "add" opens the own stories to pick highlights (request code 110), "edit"
 * opens the story editor for the tapped highlight (111), "view" loads and shows the highlight.
 * Any other action does nothing.
 */
class HighlightListener(private val kind: Int, private val fragment: RepProfileFragment) :
    (StoryModel, Int, String) -> Unit {

    override fun invoke(story: StoryModel, position: Int, action: String) {
        // Only kind 0 is handled. Any other kind throws IllegalArgumentException on its first
        // call, not when the listener is built.
        when (kind) {
            0 -> {
                // Both "add" and "edit" start through videoLauncher. Each sets pickRequestCode
                // before launching, so the fragment holds the code of the latest launch.
                val launcher = fragment.videoLauncher
                when (action) {
                    "add" -> {
                        // The same code is set on the fragment and sent as the "REQUEST_CODE"
                        // extra: 110 for add, 111 for edit.
                        fragment.pickRequestCode = 110
                        val intent = Intent(fragment.requireContext(), MyStoriesActivity::class.java)
                            .putExtra("id", fragment.args.id)
                            .putExtra("REQUEST_CODE", 110)
                        launcher.launch(intent)
                    }
                    "edit" -> {
                        fragment.pickRequestCode = 111
                        val intent = Intent(fragment.requireContext(), EditStoryActivity::class.java)
                            .putExtra("id", story.id)
                            .putExtra("position", position)
                            .putExtra("REQUEST_CODE", 111)
                        launcher.launch(intent)
                    }
                    "view" -> {
                        // After loading, the highlight result goes to FragmentEventHandler kind 1
                        // (highlight = true).
                        fragment.storyViewModel.loadStory(story.id, true)
                        // Earlier observers are removed first. Otherwise each "view" tap would add
                        // another handler, and the loaded highlight would be handled once per
                        // earlier tap.
                        fragment.storyViewModel.dialogState.removeObservers(fragment.viewLifecycleOwner)
                        fragment.storyViewModel.dialogState.observe(
                            fragment.viewLifecycleOwner,
                            ObserverAdapter(13, FragmentEventHandler(true, fragment, 1))
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("No highlight action of kind $kind")
        }
    }
}
