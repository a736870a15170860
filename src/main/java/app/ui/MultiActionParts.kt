package app.ui

import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import androidx.lifecycle.LiveData
import app.chat.state.StoryViewModel
import app.event.Resource
import ir.soldevia.hami.fragment.RepProfileFragment

// The members that MultiActionHandler's kinds read, under the names its code uses.

/** The rep profile's launcher of the stories screens, whose result goes to MediaResultCallback. */
val RepProfileFragment.resultLauncher: ActivityResultLauncher<Intent>
    get() = videoLauncher

/** The request code of the screen launched last (110 add highlights, 111 edit a story). */
var RepProfileFragment.requestCode: Int
    get() = pickRequestCode
    set(value) {
        // The fragment keeps a single code, so each launch overwrites the code of the one before
        // it.
        pickRequestCode = value
    }

/** Loads the story (or, with [highlight], the highlight) [id] to show it. */
fun StoryViewModel.loadPage(id: Int, highlight: Boolean) {
    // The highlight flag selects a highlight rather than a story with the same id.
    loadStory(id, highlight)
}

/** The story loaded with [loadPage]: Loading, then Success or Error. */
val StoryViewModel.storyData: LiveData<Resource>
    get() = dialogState
