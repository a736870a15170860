/*
 * Handles the results of screens opened from a story viewer. Kind 0 gets a picked media Uri and
 * passes it to CreateStoryActivity through pickMultipleLauncher, with pendingIndex set to 101. Any
 * other kind reads a result, picks a branch from a REQUEST_CODE extra or else from pendingIndex,
 * and then either updates the story in the view model or adds the returned media to the current
 * story. The viewer is told to resume after a pick is dismissed and after every activity result.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.event.Success
import app.chat.state.StoryViewModel
import ir.soldevia.hami.activity.CreateStoryActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.StoryAction
import ir.soldevia.hami.model.StoryModel

class ShowStoryResultCallback(
  private val fragment: ShowStoryFragment,
  private val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        if (kind == 0) { val uri = result as Uri?
            val showStoryFragment = fragment
            // A null Uri means nothing was picked, so the viewer only resumes.
            if (uri == null) { showStoryFragment.scheduleDelayedResume() }
             else { val intent = Intent(showStoryFragment.requireContext(),
                 CreateStoryActivity::class.java).setData(uri)
                // Set before the launch, so a result without REQUEST_CODE falls back to 101, the
                // media branch.
                showStoryFragment.pendingIndex = 101
                showStoryFragment.pickMultipleLauncher.launch(intent) } }
         else { val result = result as ActivityResult
            val showStoryFragment = fragment
            // Runs before the checks, so the viewer resumes even for a cancelled or empty result.
            // pendingIndex keeps its value on those early returns.
            showStoryFragment.scheduleDelayedResume()
            if (result.resultCode != Activity.RESULT_OK) { return }
            val data = result.data ?: return
            // The extra wins over pendingIndex; for example, a result carrying REQUEST_CODE 111
            // takes the story branch even right after a 101 launch.
            val requestCode = data.getIntExtra("REQUEST_CODE", showStoryFragment.pendingIndex)
            when (requestCode) {
                // API 33 and later use the typed lookup. Older versions cast the untyped extra,
                // and a null there skips the update.
                111 -> { val story = (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra(
                        "story", StoryModel::class.java)!!
                    else { data.getSerializableExtra("story") as StoryModel? } )
                    if (story != null) { showStoryFragment.storyViewModel.updateStory(
                        story, showStoryFragment.mediaViewModel.highlight) } }
                 // Works like 111, except the story arrives under the "info" key.
                 114 -> { val info = (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra(
                        "info", StoryModel::class.java)!!
                    else { data.getSerializableExtra("info") as StoryModel? })
                    if (info != null) { showStoryFragment.storyViewModel.updateStory(
                        info, showStoryFragment.mediaViewModel.highlight) } }
                 101 -> { val media = (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra(
                        "story", MediaModel::class.java)!!
                    else { data.getSerializableExtra("story") as MediaModel? })
                    if (media != null) { val vm = showStoryFragment.storyViewModel
                        val asset = showStoryFragment.mediaViewModel
                        val state = vm.storyState.value
                        // Only a Success state with a StoryAction payload is changed; in any other
                        // state the returned media is dropped.
                        if (state is Success) {
                            val storyAction = state.payload as StoryAction?
                            if (storyAction != null) {
                                val storyModel = storyAction.data
                                // A new list is built and the model and action are copied, so the
                                // objects in the current state are not changed in place.
                                val mediaList = storyModel.media.toMutableList()
                                mediaList.add(media)
                                val updated = storyAction.copy(
                                    data = storyModel.copy(media = mediaList)
                                )
                                val successUpdated = Success(2, updated)
                                // The cache entry is keyed by story id and highlight, and the same
                                // Success object is then published as the state.
                                vm.storyCache.put(StoryViewModel.cacheKey(storyModel.id, asset.highlight), successUpdated)
                                vm.storyState.value = successUpdated }
                        }
                        showStoryFragment.scheduleDelayedResume() } }
                 // Any code other than 111, 114, 101 and 113 runs no branch, and only the earlier
                 // resume applies.
                 113 -> showStoryFragment.scheduleDelayedResume() }
            // Reset after the request code has been handled, but not on the early returns above.
            showStoryFragment.pendingIndex = 0 }
    }
}
