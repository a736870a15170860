/*
 * Checks that the owner can remove one media from their own story through the story screen's menu
 * and a confirmation dialog, and that both the backend and the open story then drop it.
 * chooseInLastDialog acts on whichever AlertDialog was shown last, so each call must follow the
 * step that opened that dialog.
 */
package ir.soldevia.hami

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The owner's own story, opened from their profile, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class StoryOwnerTest : BackendTest() {
    @Before
    fun signIn() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
    }

    private fun currentStory(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        .childFragmentManager.fragments.filterIsInstance<ShowStoryFragment>().firstOrNull()

    /** Taps item [which] of the dialog shown last. */
    private fun chooseInLastDialog(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A fresh row view from the adapter stands in for the tapped row, and position and id are
        // both [which].
        dialog.listView.performItemClick(dialog.listView.adapter.getView(which, null, dialog.listView), which, which.toLong())
    }

    @Test
    fun deletingOneMediaOfTheOwnStory() {
        val blue = backend.addMedia(1, "Blue scarf", null)
        val green = backend.addMedia(1, "Green scarf", null)
        // blue and green are the first two media, so they get ids 1 and 2, and the story lists
        // them in the given order.
        val storyId = backend.addStory(1, "Sara", null, listOf(blue, green))
        val main = startMain()
        val story = openOwnStory(main)
        assertTrue(story.showViews)
        story.requireView().findViewById<View>(R.id.story_view_layout_second).performClick()
        // Item 1 of the owner's menu, whose item 0 opens the editor, asks to delete the shown
        // media; the dialog that follows is confirmed.
        chooseInLastDialog(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { backend.storyMedia(storyId) == listOf(green) && story.stories.size == 1 }
        assertEquals(listOf(green), backend.storyMedia(storyId))
        assertEquals(listOf(green), story.stories.map { it.id })
    }

}
