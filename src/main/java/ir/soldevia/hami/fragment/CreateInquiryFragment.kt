/*
 * Builds and submits an inquiry form. The user picks a category through the selection screen,
 * fills in title and description, and attaches up to three images. Camera or gallery results pass
 * a size check and a crop step before their path joins `selectedImages`. `renderImages` redraws
 * three slots from that list. Removing a remote image records its address in `removedImages`, and
 * both lists feed the multipart body sent through `ProfileViewModel.registerInquiry`.
 * `cameraImageUri` must exist before the camera launches, so it is made in `onCreate`.
 * `pickerDialog` is made in `onViewCreated` before `renderImages` wires empty slots to show it. A
 * successful submit navigates to the chat with the user's provider.
 */
package ir.soldevia.hami.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.state.ProfileViewModel
import app.databinding.FragmentCreateInquiryBinding
import app.databinding.ItemImageBinding
import app.misc.MediaUtils
import app.misc.buildMultipartBody
import app.misc.tagArray
import app.misc.getViewModel
import app.misc.navigateSafely
import app.misc.selectionItem
import app.misc.validateNotEmpty
import app.ui.BaseBindingFragment
import app.ui.CreateInquiryFragmentArgs
import app.web.BrowserHelper
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.model.User
import ir.soldevia.hami.model.MapWrapper
import ir.soldevia.hami.model.SelectionItem
import java.io.File

@AndroidEntryPoint
class CreateInquiryFragment : BaseBindingFragment<FragmentCreateInquiryBinding>(
    FragmentCreateInquiryBinding::inflate
), View.OnClickListener {

    /**
     * Supplies `registerInquiry` and the `chatState` LiveData that reports its outcome.
     */
    private val viewModel: ProfileViewModel by viewModels()
    private val navArgs: CreateInquiryFragmentArgs by navArgs()
    /**
     * Built in `onViewCreated`; empty image slots call `show()` on it, and its two buttons route
     * back to `onClick`.
     */
    var pickerDialog: BottomSheetDialog? = null
    lateinit var cameraImageUri: Uri
    /**
     * Remote images (starting with "http") the user removed; sent as `remove_image` so the
     * existing copies can be dropped.
     */
    private val removedImages = arrayListOf<String>()
    /**
     * Local file paths and remote addresses in slot order; `renderImages` shows at most the first
     * three.
     */
    val selectedImages = arrayListOf<String>()

    /** The signed-in user (MyApp's current user), whose chat opens once the inquiry is sent. */
    val user: User
        get() = MyApp.currentUser

    /**
     * `TakePicture` writes into `cameraImageUri`, and only a successful capture goes on to the
     * size check and crop.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                openUri(cameraImageUri)
            }
        }

    /**
     * A null uri (picker closed without a choice) is ignored.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let { openUri(it) }
        }

    /**
     * The cropped result's path is appended as a new image; a result carrying no data adds
     * nothing.
     */
    private val fileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.path?.let {
                selectedImages.add(it)
                renderImages()
            }
        }

    /**
     * Only images that `isImageLargeEnough` accepts go on to cropping. The check receives the
     * `image_1mhg` string, and when it returns false nothing more happens here.
     */
    fun openUri(uri: Uri) {
        if (MediaUtils.isImageLargeEnough(
                requireContext(),
                uri,
                getString(R.string.image_1mhg)
            )
        ) {
            val cropIntent = MediaUtils.createCropIntent(
                requireActivity(),
                uri,
            )
            fileLauncher.launch(cropIntent)
        }
    }

    override fun showLoading() {
        setLoading(true)
    }

    override fun hasToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A timestamped name in the cache dir gives each fragment instance its own capture target.
        // `FileProvider` turns it into a content uri the camera app can write to, and its
        // authority has to match the provider declared for the app.
        val photoFile = File(requireContext().cacheDir, "camera_image_${System.currentTimeMillis()}.jpg")
        cameraImageUri = FileProvider.getUriForFile(
            requireContext(),
            "vip.kishapp.provider",
            photoFile
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Created per view, so a recreated view gets a new sheet wired to this fragment.
        pickerDialog = BottomSheetDialog(requireContext())
        pickerDialog!!.setContentView(R.layout.sheet_image_picker)
        pickerDialog!!.findViewById<View>(R.id.btnCamera)!!.setOnClickListener(this)
        pickerDialog!!.findViewById<View>(R.id.btnGallery)!!.setOnClickListener(this)

        binding.btnSubmit.setOnClickListener(this)

        hideProgress()

        binding.selectCat.setOnClickListener(this)
        binding.selectShop.setOnClickListener(this)
        binding.btnInstantHelp.setOnClickListener(this)
        // `selectedImages` lives on the fragment, not the view, so images chosen earlier reappear
        // when the view is recreated.
        renderImages()
        // بعد رندرت الواجهة الأساسية
        navArgs.item?.let { bindSelection(it) }


        // Results from the selection screen come back here as its result bundle; only the first
        // selected item is used.
        getViewModel("selected_items")?.observe(viewLifecycleOwner) { items ->

            (items as? Bundle)?.selectionItem?.let { item ->

                bindSelection(item)

            }

        }

    }

    override fun onClick(v: View) {

        when (v.id) {

            // Asks the selection screen for categories limited by `inquiry=1`. It passes the
            // current tags as `selected` so the existing choice is preselected.
            R.id.tvSelectCat -> {

                findNavController()
                    .navigateSafely(
                        R.id.selection,
                        bundleOf(
                            "type" to "category",
                            "title" to getString(R.string.inquiry),
                            "query" to MapWrapper(
                                mapOf(
                                    "inquiry" to "1"
                                )
                            ),
                            "selected" to binding.selectCat.tagArray
                        )
                    )
            }


            // Shop choices are filtered by the category id stored in `selectCat`'s tag.
            R.id.tvScore -> {

                findNavController()
                    .navigateSafely(
                        R.id.selection,
                        bundleOf(
                            "type" to "shop",
                            "title" to getString(R.string.shop),
                            "query" to MapWrapper(
                                mapOf(
                                    "category_id" to binding.selectCat.tag.toString()
                                )
                            ),
                            "selected" to binding.selectShop.tagArray
                        )
                    )
            }

            // A category must be chosen first; then title and description are checked in order,
            // stopping at the first empty one.
            R.id.btnSubmit -> {

                if (binding.selectCat.tag != null) {

                    for (layout in arrayOf(binding.titleLayout, binding.descriptionLayout)) {
                        if (!layout.validateNotEmpty(null)) return
                    }

                    // Remote entries are filtered out of `images` because only new local files are
                    // uploaded. For example, [a remote "http…" address, "/cache/b.jpg"] uploads
                    // just b.jpg. `joinToString` separates removed addresses with ", ".
                    val body = mapOf(
                        "title" to binding.title.text?.toString().orEmpty(),
                        "description" to binding.description.text?.toString().orEmpty(),
                        "category_id" to binding.selectCat.tag.toString(),
                        "images" to selectedImages.filter {
                            !it.startsWith("http")
                        }.map { File(it) },
                        "remove_image" to removedImages.joinToString()
                    ).buildMultipartBody()

                    viewModel.registerInquiry(body)

                    // An earlier tap's observer is removed first, so each result is handled once.
                    viewModel.chatState.removeObservers(viewLifecycleOwner)
                    // A non-null result means the inquiry was registered. The user is then taken
                    // to the chat between "user_<own id>" and "user_<provider id of the user's
                    // chat>".
                    viewModel.chatState.observe(viewLifecycleOwner) {

                        binding.loading.handle(it, binding.title, hasLoading = true) { v ->

                            v?.let {

                                findNavController().navigateSafely(
                                    R.id.action_global_chatFragment,
                                    bundleOf(
                                        "firstJid" to "user_${user.id}",
                                        "secondJid" to "user_${user.chat?.providerId}"
                                    )
                                )

                            }
                        }

                    }
                    return
                }

                // Without a category, a snackbar shows the category message formatted with the
                // inquiry label.
                val message = getString(
                    R.string.category_more_one_bottom_sheet,
                    getString(R.string.inquiry)
                )
                if (message.isNotEmpty()) {
                    Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
                }
            }

            R.id.btnInstantHelp -> {
                // Opens the inquiry help page in a browser.
                BrowserHelper.openUrl(requireContext(), "https://help.example/app/inquiry/help")
            }


            // These ids belong to the picker bottom sheet's layout, whose buttons use this fragment
            // as their listener.
            R.id.btnCamera -> {
                // The sheet is closed before launching so it is not left open over the camera
                // result.
                pickerDialog?.dismiss()
                cameraLauncher.launch(cameraImageUri)
            }

            R.id.btnGallery -> {

                pickerDialog?.dismiss()
                galleryLauncher.launch(
                    MediaUtils.createPickerConfig()
                )

            }
        }
    }


    /**
     * The tag holds the category id as a string; submit and the shop query both read it from
     * there. The advertisement image's parent is hidden when the image is null or empty, and the
     * hint text fills the checklist, which is visible only when a hint exists.
     */
    private fun bindSelection(item: SelectionItem) {

        binding.selectCat.text =
            item.name

        binding.selectCat.tag =
            item.id.toString()

        val afterImage = item.extra?.advertisement
        val imgView = binding.imgAfter
        (imgView.parent as ViewGroup).visibility =
            if (!afterImage.isNullOrEmpty()) View.VISIBLE else View.GONE

        Glide.with(
            requireContext()
        )

            .load(afterImage)

            .fitCenter()

            .into(imgView)

        binding.checkListTitle.visibility =
            if (!item.extra?.hint.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.checkList.visibility =
            if (!item.extra?.hint.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.checkList.text =
            item.extra?.hint

    }

    /**
     * Clears and rebuilds all three slots on every call. A slot with an entry shows it (a remote
     * address loaded as a string, a local path as a `File`) along with a remove button. An empty
     * slot opens the picker. With one image, slot 0 is filled and slots 1 and 2 are empty.
     */
    fun renderImages() {

        binding.imageContainer.removeAllViews()

        repeat(3) { index ->

            val img = selectedImages.getOrNull(index)

            val layout = layoutInflater.inflate(
                R.layout.item_image,
                null,
                false
            )

            ItemImageBinding.bind(layout).apply {

                if (!img.isNullOrEmpty()) {

                    btnRemoveImage.visibility = View.VISIBLE

                    imgItem.setPadding(0, 0, 0, 0)

                    Glide.with(
                        this@CreateInquiryFragment
                    )

                        .load(
                            if (img.startsWith("http"))

                                img

                            else
                                File(img)

                        )

                        .centerCrop()
                        .into(imgItem)

                } else {

                    root.setOnClickListener {
                        pickerDialog?.show()
                    }

                }
                // A remote address is remembered for the server before being taken out of the
                // list. Re-rendering then shifts the remaining images left, e.g. removing slot 0
                // of [a, b] leaves b in slot 0.
                btnRemoveImage.setOnClickListener {
                    // The slot's position in the container matches its index in the list
                    val position = binding.imageContainer.indexOfChild(it.parent as View)
                    selectedImages.getOrNull(position)?.let { removed ->
                        if (removed.startsWith("http")) removedImages.add(removed)
                        selectedImages.removeAt(position)
                    }

                    renderImages()

                }

                // Slots are added in index order, which keeps the container position equal to the
                // list index used by the remove button.
                binding.imageContainer.addView(root)

            }

        }

    }

}
