/*
 * Edits the user's account: name, gender and city fields, plus three images, each taken from the
 * camera or gallery, cropped, and held as files. currentField records which image a tap is for.
 * showChooser opens a bottom sheet whose camera and gallery rows call back into onClick, and
 * cropLauncher routes the cropped file by currentField. Gender and city come from a picker screen
 * reached by navigation; the choice returns through the "selected_items" navigation result and is
 * stored as tags on the fields. Submit checks three inputs, builds a multipart body from the
 * fields and files, and sends it through ProfileViewModel, with EditUserCallback handling the
 * results.
 */
package ir.soldevia.hami.fragment

import app.ui.BaseBindingFragment2
import app.ui.EditUserBindingInflater
import app.ui.EditUserCallback
import app.ui.getMyUser
import app.ui.getUser
import app.ui.state
import app.ui.updateResult
import ui.binding.FragmentEditUserBinding
import util.buildMultipartBody
import app.misc.MediaUtils
import Ta.getNavigationResult
import app.misc.tagArray
import Ta.id
import Ta.label
import app.misc.navigateSafely
import Ta.prop
import Ta.setTagArray
import app.misc.textOrEmpty
import app.misc.validateNotEmpty
import app.chat.state.AccountViewModel
import app.chat.state.ProfileViewModel
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import java.io.File
import com.google.android.material.bottomsheet.BottomSheetDialog

@AndroidEntryPoint
class EditUserFragment : BaseBindingFragment2<FragmentEditUserBinding>(EditUserBindingInflater), View.OnClickListener {
    fun hasBackButton(): Boolean {
        return true

    }

    /**
     * Reloads the user and attaches another state observer on the view lifecycle, the same steps
     * onViewCreated runs.
     */
    override fun showLoading() {
        setLoading(true)

        profileViewModel.getUser()
        profileViewModel.state.observe(viewLifecycleOwner) { result ->

        }
        profileViewModel.state.observe(viewLifecycleOwner, Observer(EditUserCallback(this, 2)))

    }

    private val profileViewModel: ProfileViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()

    lateinit var photoUri: Uri
    /**
     * Set by onClick just before showChooser and read by cropLauncher; while it still holds its
     * initial empty value, a crop result is dropped.
     */
    var currentField = ""

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnImageSlug, R.id.imgIdentification -> {
                currentField = "identification"
                showChooser()
            }

            R.id.btnUploadCard, R.id.imgNationalCard -> {
                currentField = "national_card"
                showChooser()
            }

            R.id.btnUploadCertification, R.id.imgCertificate -> {
                currentField = "certificate"
                showChooser()
            }

            R.id.btnSubmit -> {
                // Validation stops at the first of these three inputs for which
                // validateNotEmpty(null) returns false, and then nothing is sent.
                val warn = listOf(
                    binding.inputName, binding.inputPhone, binding.inputAddress
                )

                for (etName in warn) {
                    if (!etName.validateNotEmpty(null)) {
                        return
                    }

                }
                // gender and city_id come from the tags set by the navigation result; an unset tag
                // becomes the string "null" through toString(). The image entries are whichever
                // files the crop handler stored, and stay null for images not picked.
                val map = mapOf(
                    "full_name" to binding.edtDisplayName.textOrEmpty,
                    "gender" to binding.edtGender.tag.toString(),
                    "city_id" to binding.edtCity.tag.toString(),
                    "district" to binding.edtCity.text.toString(),
                    "card_image" to cardImage,
                    "licence_image" to licenceImage,
                    "certificate_image" to certificateImage,
                    "_method" to "PUT",
                )
                profileViewModel.submitItem(map.buildMultipartBody())
                // Earlier observers from this view are removed first, so one result is handled
                // once; observing after submitItem set Loading never replays an older result.
                profileViewModel.updateResult.removeObservers(viewLifecycleOwner)
                profileViewModel.updateResult.observe(viewLifecycleOwner) { result ->
                }
                profileViewModel.updateResult.observe(viewLifecycleOwner, Observer(EditUserCallback(this, 1)))
            }

            R.id.ln_dialog_camera -> {
                // These ids belong to the bottom sheet rows wired in showChooser; the sheet is
                // closed before the camera or picker opens.
                dialog?.dismiss()
                cameraLauncher.launch(photoUri)
            }

            R.id.ln_dialog_gallery -> {
                dialog?.dismiss()

                pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }

            R.id.edtCity -> {
                // The current selection travels as "selected" so the picker screen receives it;
                // the choice comes back through getNavigationResult in onViewCreated with prop
                // "city".
                findNavController().navigateSafely(
                    R.id.from_edit_to_major,
                    bundleOf(
                        "type" to "city",
                        "title" to getString(R.string.city),
                        "path" to "1077",
                        "selected" to binding.edtCity.tagArray
                    )
                )
            }

            R.id.edtGender -> {
                findNavController().navigateSafely(
                    R.id.from_edit_to_major,
                    bundleOf(
                        "type" to "gender",
                        "title" to getString(R.string.gender),
                        "selected" to binding.edtGender.tagArray
                    )
                )
            }

        }

    }

    /**
     * Filled only by cropLauncher according to currentField: identification goes to licenceImage,
     * national_card to cardImage, certificate to certificateImage.
     */
    var cardImage: File? = null
    var licenceImage: File? = null
    var certificateImage: File? = null

    /**
     * Launchers are property initializers, so they are registered during construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            // photoUri names one cache file per fragment instance, so each capture replaces the
            // last.
            cropImage(photoUri)
        }
    }

    private val pickLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { cropImage(it) }
    }

    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The path of the crop result's data URI becomes the file; a result without data ends
            // here and no field changes.
            val path = result.data?.data?.path ?: return@registerForActivityResult
            val file = File(path)
            when (currentField) {
                "identification" -> licenceImage = file
                "national_card" -> cardImage = file
                "certificate" -> certificateImage = file
            }
        }
    }

    fun cropImage(uri: Uri) {
        // Only images that pass MediaUtils.isImageLargeEnough against the image_minSize string
        // reach the crop screen; otherwise this method launches nothing.
        if (MediaUtils.isImageLargeEnough(requireContext(), uri, getString(R.string.image_minSize))) {
            val cropIntent = MediaUtils.createCropIntent(requireActivity(), uri)
            cropLauncher.launch(cropIntent)
        }
    }

    fun load(data: Any?, view: ImageView) {
        // Glide shows place_holder until the data loads, then fills the view center-cropped.
        Glide.with(this).load(data).centerCrop().placeholder(R.drawable.place_holder).into(view)
    }

    private var dialog: BottomSheetDialog? = null
    fun showChooser() {
        // Builds fresh content on each call and routes both rows back to onClick; the dialog?.
        // calls show nothing until onViewCreated has created the sheet.
        val view = layoutInflater.inflate(R.layout.dialog_camera_gallery, null)
        val camera = view.findViewById<LinearLayout>(R.id.ln_dialog_camera)
        val gallery = view.findViewById<LinearLayout>(R.id.ln_dialog_gallery)
        camera.setOnClickListener(this)
        gallery.setOnClickListener(this)
        dialog?.setContentView(view)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        dialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // photoUri is lateinit and is set here, so it exists before any click can launch the
        // camera.
        super.onCreate(savedInstanceState)
        // Target file for the camera capture
        photoUri = FileProvider.getUriForFile(
            requireContext(), "vip.kishapp.provider",
            File(requireContext().cacheDir, "camera_image_" + System.currentTimeMillis() + ".jpg")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is recreated for each new view, so showChooser can show it only after this
        // line.
        dialog = BottomSheetDialog(requireContext())
        binding.btnImageSlug.setOnClickListener(this)
        binding.btnUpload.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.ln2.setOnClickListener(this)
        binding.ln1.setOnClickListener(this)
        binding.ln3.setOnClickListener(this)
        binding.mobile.setOnClickListener(this)
        binding.tvCode.text = getMyUser().mobile
        profileViewModel.getUser()
        profileViewModel.state.observe(viewLifecycleOwner) { result ->

        }
        profileViewModel.state.observe(viewLifecycleOwner, Observer(EditUserCallback(this, 2)))
        binding.edtCity.setOnClickListener(this)
        binding.edtGender.setOnClickListener(this)

        val status = getMyUser().confirm
        // Only "complete" and "pending" have their own label; any other value shows
        // verify_required.
        val verify = when (status) {
            "complete" -> R.string.verified
            "pending" -> R.string.verify_pending
            else -> R.string.verify_required
        }

        binding.tvUserStatus.setText(verify)
        // Results with prop "city" or "gender" store id and label on the matching field, where
        // submit and the next navigation read them; other props are ignored.
        getNavigationResult("selected_items")?.observe(viewLifecycleOwner) { s ->
            when (s.prop) {
                "city" -> {
                    binding.edtCity.setTagArray(s.id, s.label)
                }

                "gender" -> {
                    binding.edtGender.setTagArray(s.id, s.label)
                }

                else -> return@observe

            }
        }
    }


}
