package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.misc.MediaUtils
import ir.soldevia.hami.activity.CreateMediaActivity
import ir.soldevia.hami.activity.CreateStoryActivity
import ir.soldevia.hami.fragment.RepProfileFragment

/**
 * Result of the rep profile screen's launchers: kind 0 the camera (success flag; the photo is in
 * cameraImageUri), 1 the photo picker (the picked Uri or null), any other kind a screen started
 * for a result (story editor, own stories, crop). What a photo is for comes from the fragment's
 * pickRequestCode: 107 a new story, 100/102 a new post, 120/121 a new profile photo (cropped
 * first). A screen that finishes with RESULT_OK reloads the profile.
 */
class MediaResultCallback<O>(private val fragment: RepProfileFragment, private val kind: Int) :
    ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        when (kind) {
            0 -> {
                val uri = fragment.cameraImageUri
                // A cancelled capture (false) or a missing target Uri does nothing. A non-Boolean
                // result throws ClassCastException.
                if (result as Boolean && uri != null) onMedia(uri)
            }
            // A dismissed picker delivers null, which is ignored.
            1 -> (result as Uri?)?.let { onMedia(it) }
            else -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    fragment.storyViewModel.loadProfile(fragment.args.id)
                }
            }
        }
    }

    private fun onMedia(uri: Uri) {
        val context = fragment.requireContext()
        // Codes 120 and 121, and any code not listed, fall through to the crop intent.
        val intent = when (fragment.pickRequestCode) {
            107 -> Intent(context, CreateStoryActivity::class.java).setData(uri)
            100, 102 -> Intent(context, CreateMediaActivity::class.java).setData(uri).putExtra("type", "image")
            else -> MediaUtils.createCropIntent(fragment.requireActivity(), uri)
        }
        // The next screen is started through the same launcher, so its result comes back through
        // this callback.
        fragment.videoLauncher.launch(intent)
    }
}
