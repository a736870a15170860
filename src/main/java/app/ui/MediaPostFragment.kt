package app.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.dialog.LoadingDialog
import app.dispatch5.Dispatcher2
import app.network2.ApiClient
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.model.StoryModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Callback
import ui.binding.MediaPostBinding
import java.io.File

/**
 * Form that makes a story from the media picked in MyStoriesActivity. The cover shows
 * [pendingUri], the first picked media; tapping it opens CropImageFragment, whose result
 * (SaveCallback kind 6, then ImageLoadTarget kind 4) replaces the cover and sets [croppedUri].
 * Publishing sends `POST user/story` with the picked media ids, the name and the cropped cover;
 * the created story goes back to whoever opened MyStoriesActivity.
 */
class MediaPostFragment : Fragment(), View.OnClickListener {
    lateinit var binding: MediaPostBinding

    /** The media the cover starts from; set by MyStoriesActivity before the fragment is shown. */
    var pendingUri: Uri? = null

    /** The cached file of the cropped cover, once the user has cropped one. */
    var croppedUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MediaPostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cropped cover takes priority over the picked media. A view recreated after returning
        // from the crop screen therefore shows the crop.
        Glide.with(this).load(croppedUri?.path ?: pendingUri).centerCrop().into(binding.imageView)
        binding.imageView.setOnClickListener(this)
        binding.publishButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.media_post_image -> openCrop()
            R.id.media_post_publish -> publish()
        }
    }

    private fun openCrop() {
        // Without pendingUri there is nothing to crop, so the tap does nothing.
        val uri = pendingUri ?: return
        // Added on top rather than replacing this form, so the form keeps its view and input
        // while the crop screen is open; the crop screen finds it again by its tag.
        parentFragmentManager.commit(allowStateLoss = true) {
            add(android.R.id.content, CropImageFragment().apply { imageUri = uri })
            addToBackStack(null)
        }
    }

    private fun publish() {
        // This throws ClassCastException if the form is hosted by any activity other than
        // MyStoriesActivity.
        val activity = requireActivity() as MyStoriesActivity
        val body = MultipartBody.Builder()
        body.setType(MultipartBody.FORM)
        val mediaIds = JsonArray()
        // The ids are sent as one JSON array of strings in a single form field. For example, ids 4
        // and 9 become ["4","9"].
        for (id in activity.storyAdapter.getSelectedIds()) {
            mediaIds.add(id.toString())
        }
        body.addFormDataPart("media_ids", mediaIds.toString())
        body.addFormDataPart("name", binding.nameInput.text.toString())
        // Without a cropped cover the story is created without an image part.
        val cover = croppedUri?.path?.let { File(it) }
        // A cropped path whose file no longer exists is skipped the same way as no crop at all.
        if (cover != null && cover.exists()) {
            body.addFormDataPart("image", cover.name, cover.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }
        // The dialog is shown before the request is enqueued, so it is already up when the result
        // handler closes it.
        val dialog = LoadingDialog(activity)
        dialog.show()
        // The result handler closes the dialog and, on success, returns the story from
        // MyStoriesActivity.
        @Suppress("UNCHECKED_CAST")
        ApiClient.getService().createStory(body.build())
            .enqueue(Dispatcher2(STORY_CREATED, dialog, activity) as Callback<StoryModel>)
    }

    companion object {
        /** Dispatcher2's kind for a created story (its default branch: dialog, MyStoriesActivity). */
        const val STORY_CREATED = 0
    }
}
