/*
 * Routes each value observed by the rep profile fragment to its UI; the selector is fixed per
 * registration and decides how the value is read. For the profile and chat selectors the value is
 * cast to a Resource and split three ways: Success applies the payload, Error ends the busy state,
 * and any other value, null included, starts it. The profile path stores the loaded profile in the
 * story view model and resets the header adapter's highlight paging before binding views. The chat
 * path drives the fragment's progress dialog and navigates to the message screen when it succeeds.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.event.Error
import app.event.Resource
import app.event.Success
import app.misc.navigateSafely
import com.google.android.material.snackbar.Snackbar
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.ProfileAction

/**
 * Observer of the rep profile screen. Selector 1 handles the profile load, 2 an Intent posted
 * back for this screen (launched for a result), any other value the chat thread with the profile's
 * owner (opens the conversation).
 */
class ProfileResultHandler(private val fragment: RepProfileFragment, private val selector: Int) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        with(fragment) {
            when (selector) {
                1 -> {
                    // A null value is neither Success nor Error, so it takes the loading branch
                    // below.
                    val resource = value as Resource?
                    if (resource is Success) {
                        getBinding().swipeRefresh.isRefreshing = false
                        // A null payload or null data ends the handling here, after the refresh
                        // spinner stops; nothing else on the screen changes.
                        val data = (resource.payload as ProfileAction?)?.data ?: return
                        // The profile is stored before binding, so the status and follow views
                        // read the loaded flags.
                        storyViewModel.profile = data
                        setLoading(false)
                        headerAdapter?.let {
                            // The highlights row restarts from page 1 and is emptied before the
                            // first batch is added, so a reload never duplicates items.
                            it.isLoadingMore = false
                            // The counter is set to 1 and then moved to 2 once the highlight total
                            // is known, so it marks the first page as taken.
                            it.loadedStoryCount = 1
                            it.stories.clear()
                            it.notifyDataSetChanged()
                            it.maxStoryCount = data.highlightCount
                            it.loadedStoryCount++
                            it.appendItems(data.highlight)
                        }
                        bindProfile(data)
                        updateStatus()
                        getBinding().swipeRefresh.isEnabled = true
                        // This asks the activity to prepare its options menu again now that the
                        // profile is loaded.
                        requireActivity().invalidateOptionsMenu()
                    } else if (resource is Error) {
                        getBinding().swipeRefresh.isRefreshing = false
                        setLoading(false)
                    } else {
                        setLoading(true)
                        getBinding().swipeRefresh.isRefreshing = false
                        // Only a Success turns the pull gesture back on; an Error leaves it as it
                        // was.
                        getBinding().swipeRefresh.isEnabled = false
                    }
                }
                2 -> {
                    // A null value fails at the non-null assertion instead of reaching the
                    // launcher.
                    val intent = value as Intent?
                    videoLauncher.launch(intent!!)
                }
                else -> {
                    val resource = value as Resource?
                    if (resource is Success) {
                        progressDialog.dismiss()
                        val data = (resource.payload as ChatDialog?) ?: return
                        // The message screen receives the thread id, its name, the other user's id
                        // and the verify flag under these bundle keys.
                        findNavController().navigateSafely(
                            R.id.action_nav_message,
                            bundleOf(
                                "id" to data.id,
                                "title" to data.name,
                                "recipient_id" to data.userId,
                                "verify" to data.verify
                            )
                        )
                    } else if (resource is Error) {
                        val message = resource.tag
                        // An Error with a null or empty tag closes the dialog without a snackbar.
                        if (!message.isNullOrEmpty()) {
                            Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
                        }
                        progressDialog.dismiss()
                    } else {
                        // Any other value, null included, shows the progress dialog until a
                        // Success or Error closes it.
                        progressDialog.show()
                    }
                }
            }
        }
    }
}
