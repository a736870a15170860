/*
 * Lets the user replace the shop image. A tap on the cover or avatar button opens a
 * camera-or-gallery chooser, the chosen photo goes through a crop screen, and the cropped file is
 * kept in imagePath and shown on the avatar button. The three activity-result launchers chain into
 * each other: camera and picker both end in cropLauncher, and the camera writes to photoUri, which
 * onCreate must set before any click. loadData asks ProfileViewModel for the shop's user data and
 * hands submitResult to EditProfileObserver; it runs when the view is created and again from
 * showLoading.
 */
package ir.soldevia.hami.fragment

import androidx.lifecycle.Observer
import app.ui.EditProfileObserver
import app.dialog.AlertDialogBuilder
import app.ui.FragmentMenuProvider
import app.ui.InjectableFragmentBase
import app.misc.MediaUtils
import app.chat.state.ProfileViewModel
import app.chat.state.StoryViewModel
import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.yalantis.ucrop.UCrop
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.google.android.material.shape.ShapeAppearanceModel
import ir.soldevia.hami.R
import ir.soldevia.hami.model.User
import ui.binding.FragmentEditProfileBinding
import java.io.File

class EditProfileFragment : InjectableFragmentBase(0), View.OnClickListener {
    /** The injected current user (InjectableFragmentBase slot 0). */
    val user: User get() = myUser

    fun hasBackButton(): Boolean {
        return true

    }

    /**
     * Shows the loading state and reloads, so each call also adds fresh submitResult observers
     * through loadData.
     */
    override fun showLoading() {
        setLoading(true)
        loadData()

    }

    val storyViewModel: StoryViewModel by activityViewModels()
    val profileViewModel: ProfileViewModel by activityViewModels()
    lateinit var photoUri: Uri
    private var currentField = ""

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnCover, R.id.btnAvatar -> {
                val items = resources.getStringArray(R.array.chooser)
                val builder = AlertDialogBuilder(requireContext())
                builder.setTitle(R.string.choose_image_source)
                // Index 0 of the chooser array is the camera; every other index opens the
                // image-only system picker.
                builder.setItems(items) { _, which ->
                    when (which) {
                        0 -> {
                            // TakePicture writes into photoUri, one cache file for the life of
                            // this fragment instance, so each capture replaces the previous one.
                            cameraLauncher.launch(photoUri)
                        }

                        else -> {
                            pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        }

                    }

                }
                builder.show()
            }
        }

    }
    /**
     * Launchers are property initializers, so they are registered during construction, before the
     * fragment is created, as the Activity Result API requires; a failed or cancelled capture is
     * ignored.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            cropLauncher.launch(MediaUtils.createCropIntent(requireActivity(), photoUri))
        }
    }
    /**
     * A null uri means the picker was dismissed, and nothing follows.
     */
    val pickLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { cropLauncher.launch(MediaUtils.createCropIntent(requireActivity(), it)) }
    }

    val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The cropped file becomes the shop image sent on save (imagePath) and is shown on the
        // avatar button; a cancelled crop changes nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            val output = result.data?.let { UCrop.getOutput(it) }
            val path = output?.path
            if (path != null) {
                imagePath = path
                // imagePath is set first, so if decodeFile returns null for an unreadable file,
                // the cachedAvatar setter clears the path again and no new image is sent.
                cachedAvatar = BitmapFactory.decodeFile(path)
                (binding as FragmentEditProfileBinding).btnAvatar.setImageBitmap(cachedAvatar)
            }
        }
    }

    /** Path of the picked and cropped shop image, sent as "image" on save; null keeps the old one. */
    var imagePath: String? = null

    /** The picked avatar as shown; clearing it (reset to the placeholder) also drops [imagePath]. */
    var cachedAvatar: Bitmap? = null
        set(value) {
            field = value
            if (value == null) imagePath = null
        }

    private val menuProvider = FragmentMenuProvider(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Target file for the camera capture
        photoUri = FileProvider.getUriForFile(
            requireContext(), "vip.kishapp.provider",
            File(requireContext().cacheDir, "camera_image_" + System.currentTimeMillis() + ".jpg")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because it is tied to viewLifecycleOwner at RESUMED, the menu entries appear only while
        // the fragment is resumed and are removed with the view.
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        // 49dp corner radius, converted to whole pixels
        ShapeAppearanceModel.builder()
            .setAllCornerSizes((49 * Resources.getSystem().displayMetrics.density).toInt().toFloat()).build()
            .also {
                (binding as FragmentEditProfileBinding).btnCover.shapeAppearanceModel = it
                (binding as FragmentEditProfileBinding).btnCover.setOnClickListener(this)
                (binding as FragmentEditProfileBinding).btnAvatar.setOnClickListener(this)
            }

        loadData()
    }

    fun loadData() {
        // A user without a shop sends id 0.
        profileViewModel.getUser(user.shop?.id ?: 0)
        profileViewModel.submitResult.observe(viewLifecycleOwner) { result ->

        }
        // Each call observes submitResult again on the view lifecycle, and every observer added
        // here stays until the view is destroyed.
        profileViewModel.submitResult.observe(viewLifecycleOwner, Observer(EditProfileObserver(this, 0)))
    }
}
