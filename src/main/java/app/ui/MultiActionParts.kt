package app.ui

import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import androidx.lifecycle.LiveData
import app.chat.state.StoryViewModel
import app.event.Resource
import io.getstream.chat.android.client.receivers.NotificationMessageReceiver
import ir.soldevia.hami.fragment.RepProfileFragment
import kotlinx.coroutines.sync.Semaphore

// The members that MultiActionHandler's kinds read, under the names its code uses.

/** The rep profile's launcher of the stories screens, whose result goes to MediaResultCallback. */
val RepProfileFragment.resultLauncher: ActivityResultLauncher<Intent>
    get() = videoLauncher

/** The request code of the screen launched last (110 add highlights, 111 edit a story). */
var RepProfileFragment.requestCode: Int
    get() = pickRequestCode
    set(value) {
        pickRequestCode = value
    }

/** Loads the story (or, with [highlight], the highlight) [id] to show it. */
fun StoryViewModel.loadPage(id: Int, highlight: Boolean) {
    loadStory(id, highlight)
}

/** The story loaded with [loadPage]: Loading, then Success or Error. */
val StoryViewModel.storyData: LiveData<Resource>
    get() = dialogState

/** The pending-intent flags of the notification's read action. */
val NotificationMessageReceiver.Companion.b: Int
    get() = NotificationMessageReceiver.READ_PENDING_INTENT_FLAGS

/** The pending-intent flags of the notification's reply action. */
val NotificationMessageReceiver.Companion.c: Int
    get() = NotificationMessageReceiver.REPLY_PENDING_INTENT_FLAGS

/** Gives back the permit of an acquirer cancelled after it was resumed. */
fun Semaphore.cancel() {
    release()
}
