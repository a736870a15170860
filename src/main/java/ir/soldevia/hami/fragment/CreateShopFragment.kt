/*
 * Collects a shop's details and document photos and submits them as a multipart body. It creates a
 * new shop, or updates an existing one when the navigation arguments carry a non-zero shop id. A
 * tap on a document area records which document is wanted and opens a camera-or-gallery bottom
 * sheet. The chosen image is size-checked and cropped, and the cropped file is stored and
 * previewed for the recorded document. Market, category and gender come from a shared selection
 * sheet. The fragment wraps its own context and injects user and stores on attach, before
 * onViewCreated reads user.
 */
package ir.soldevia.hami.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.yalantis.ucrop.UCrop
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import ui.binding.CreateShopBinding
import app.di.HiltEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.model.User
import app.misc.PreferenceStore
import java.io.File
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.BaseBindingFragment
import ui.CreateShopFragmentArgs
import app.ui.ShopFormObserver
import app.misc.MediaUtils
import util.buildMultipartBody
import app.misc.tagArray
import app.misc.textOrEmpty
import app.misc.navigateSafely
import app.misc.getViewModel
import app.misc.validateNotEmpty
import app.chat.state.AccountViewModel
import app.chat.state.ProfileViewModel

class CreateShopFragment : BaseBindingFragment<CreateShopBinding>(CreateShopBinding::inflate),
    View.OnClickListener, GeneratedComponentManager<Any> {

    private val shopViewModel: ProfileViewModel by viewModels()
    val viewModel: AccountViewModel by viewModels()
    private val args: CreateShopFragmentArgs by navArgs()
    /**
     * Created in onViewCreated; until then the calls on it in showPickerDialog do nothing.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Cropped files for each document, set by cropActivityResult and null until an image is
     * cropped; submit sends whatever is set.
     */
    private var cardImageFile: File? = null
    private var licenceImageFile: File? = null
    private var certificateImageFile: File? = null
    /**
     * Assigned in onCreate, so the camera launcher must not run before that.
     */
    private lateinit var cameraImageUri: Uri

    /**
     * Which document the next cropped image belongs to: "activity_permit", "national_card" or
     * "certificate", set in onClick; with any other value, such as the initial empty one, the crop
     * result is dropped.
     */
    private var documentType = ""

    /** The signed-in user, the app's preference store and its data store, set by [inject]. */
    lateinit var user: User
    lateinit var dataStore: PreferenceStore
    lateinit var prefs: PreferenceStore
    /**
     * True when args.shopId is non-zero; it selects updateEditedShop over createShop, and "PUT"
     * over "POST" in the body.
     */
    private var editing = false

    /**
     * TakePicture writes into cameraImageUri and only reports whether it saved, so that same URI
     * is passed on to cropping.
     */
    private val cameraResult =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { saved: Boolean ->
            if (saved) {
                pickImage(cameraImageUri)
            }
        }
    /**
     * A null URI means the user left the picker without choosing anything.
     */
    private val fileActivityResult =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri != null) {
                pickImage(uri)
            }
        }
    private val cropActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val path = result.data?.let { UCrop.getOutput(it) }?.path ?: return@registerForActivityResult
            val file = File(path)
            when (documentType) {
                "activity_permit" -> {
                    licenceImageFile = file
                    loadImage(file, binding.licenceImage)
                }

                "national_card" -> {
                    cardImageFile = file
                    loadImage(file, binding.cardImage)
                }

                "certificate" -> {
                    certificateImageFile = file
                    loadImage(file, binding.certificateImage)
                }
            }
        }

    /**
     * Turns on the loading state, then asks the view model for the shop again and adds another
     * observer on its dialog data.
     */
    override fun showLoading() {
        setLoading(true)
        observeShop()
    }

    /**
     * The crop screen opens only when MediaUtils.isImageLargeEnough accepts the URI; otherwise the
     * image is dropped and nothing is stored.
     */
    private fun pickImage(uri: Uri) {
        if (MediaUtils.isImageLargeEnough(requireContext(), uri, getString(R.string.storage_permission_denied))) {
            cropActivityResult.launch(
                MediaUtils.createCropIntent(
                    requireActivity(), uri
                )
            )
        }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops receiving values when the view is
     * destroyed.
     */
    private fun observeShop() {
        shopViewModel.fetchShop()
        shopViewModel.dialog.observe(viewLifecycleOwner, ShopFormObserver(this, 2))
    }

    private var injected = false

    /**
     * Wrapper from FragmentComponentManager that getContext returns in place of the raw host
     * context.
     */
    private var componentManager: ContextWrapper? = null

    private var hasValidContext = false

    /**
     * Builds the wrapper only once and keeps the first one afterwards; onAttach(Activity) relies
     * on this to detect an attach to a different activity.
     */
    private fun initComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasValidContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The injected flag lets the body run once per instance, although both onAttach overloads call
     * it. user and prefs come from the application component holder, and dataStore comes from the
     * activity component.
     */
    private fun inject() {
        if (!injected) {
            injected = true
            val component =
                this.generatedComponent() as HiltEntryPoint
            val entryPoint = component.applicationComponentHolder

            this.user = entryPoint.user.get()
            this.dataStore = component.activityComponent.dataStore()
            this.prefs = entryPoint.pref.get()
        }

    }

    /**
     * Before attachment, super.getContext() is null, and null is returned unless the flag read in
     * initComponentManager was set. Otherwise the wrapper is built if needed and returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !hasValidContext) {
            return null
        }
        initComponentManager()
        return componentManager

    }

    /**
     * Wraps the base factory, so view models created through viewModels() are built by Hilt's
     * fragment factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Clones the inflater over a component context wrapper, so views inflated here get a context
     * that can reach this fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    private val componentLock = Any()

    /**
     * Volatile, so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    private var generatedComponentManager: FragmentComponentManager? = null
    /**
     * Double-checked locking: the first caller creates the manager under componentLock, and later
     * calls skip the lock once it is set.
     */
    override fun generatedComponent(): Any {
        if (generatedComponentManager == null) {
            synchronized(componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs a context, so it is built here rather than at field initialisation. The
        // timestamped cache file name is fixed for this instance, so every camera capture writes
        // to the same file. getUriForFile throws if the authority has no matching FileProvider
        // declaration.
        cameraImageUri = FileProvider.getUriForFile(
            requireContext(),
            "vip.kishapp.provider",
            File(requireContext().cacheDir, "camera_image_" + System.currentTimeMillis() + ".jpg")
        )

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvCardImage, R.id.imageShopCard -> {
                // The dialog is shown before documentType is set; this works because the type is
                // only read later, when the crop result arrives.
                showPickerDialog()
                documentType = "activity_permit"
            }

            R.id.imgNationalCard, R.id.btnUploadCard -> {
                showPickerDialog()
                documentType = "national_card"
            }

            R.id.imgCertificate, R.id.btnUploadCertification -> {
                showPickerDialog()
                documentType = "certificate"
            }

            R.id.etShopMarket -> {
                findNavController().navigateSafely(
                    R.id.select_bottom_sheet_dialog,
                    bundleOf(
                        "type" to "market",
                        "title" to getString(R.string.business_location),
                        "path" to "1077",
                        "selected" to binding.marketInput.tagArray,
                    ),
                )
            }

            R.id.edtCity -> {
                // Unlike the market and gender sheets, this one passes "multiple" as true.
                findNavController().navigateSafely(
                    R.id.select_bottom_sheet_dialog,
                    bundleOf(
                        "type" to "category",
                        "path" to "product",
                        "title" to getString(R.string.business_category),
                        "multiple" to true,
                        "selected" to binding.categoryInput.tagArray,
                    ),
                )
            }

            R.id.btnSubmit -> {
                // Null when the input has no tags; toSet drops duplicate categories.
                val category = binding.categoryInput.tagArray?.toSet()
                val layouts = arrayOf(
                    binding.fullNameLayout,
                    binding.mobileLayout,
                    binding.marketLayout,
                    binding.shopNameLayout
                )
                // Returns at the first layout whose validateNotEmpty reports false, so later
                // fields and the category check are not reached.
                layouts.forEach {
                    if (!it.validateNotEmpty(null)) return
                }
                // A missing or empty category shows the select_business_item message on the
                // category layout and cancels the submit.
                if (category == null || category.isEmpty()) {
                    binding.categoryLayout.validateNotEmpty(getString(R.string.select_business_item))
                    return
                }
                // Gender and market are read from the views' tags as strings, and city_id is
                // fixed. The document entries are null for any image not picked. "_method" matches
                // the update or create call made below.
                val body = mapOf(
                    "city_id" to 1077,
                    "full_name" to binding.fullNameInput.textOrEmpty,
                    "gender" to binding.genderInput.tag.toString(),
                    "name" to binding.shopNameInput.textOrEmpty,
                    "market_id" to binding.marketInput.tag.toString(),
                    "categories" to category,
                    "card_image" to cardImageFile,
                    "licence_image" to licenceImageFile,
                    "certificate_image" to certificateImageFile,
                    "_method" to if (editing) "PUT" else "POST",
                ).buildMultipartBody()
                if (editing) {
                    shopViewModel.updateEditedShop(args.shopId, body)
                } else {
                    shopViewModel.createShop(body)
                }
                // Earlier observers from this view are removed before a new one is added, so
                // repeated taps leave a single observer on the result.
                shopViewModel.submitResult.removeObservers(viewLifecycleOwner)
                shopViewModel.submitResult.observe(
                    viewLifecycleOwner,
                    ShopFormObserver(this, 0),
                )
            }

            // Dismisses the picker first; the photo is written to the URI made in onCreate.
            R.id.btn_camera -> {
                dialog?.dismiss()
                cameraResult.launch(cameraImageUri)
            }

            R.id.btn_gallery -> {
                dialog?.dismiss()
                fileActivityResult.launch(MediaUtils.createPickerConfig())
            }

            R.id.etShopGender -> {
                findNavController().navigateSafely(
                    R.id.select_bottom_sheet_dialog,
                    bundleOf(
                        "type" to "gender",
                        "title" to getString(R.string.gender),
                        "selected" to binding.genderInput.tagArray,
                    ),
                )
            }
        }
    }

    /**
     * Inflates a fresh content view on each call and routes both buttons back to onClick through
     * this fragment.
     */
    private fun showPickerDialog() {
        val v: View = layoutInflater.inflate(R.layout.dialog_picked_image, null)

        val btn_camera: LinearLayout = v.findViewById(R.id.btn_camera)
        val btn_gallery: LinearLayout = v.findViewById(R.id.btn_gallery)
        btn_camera.setOnClickListener(this)
        btn_gallery.setOnClickListener(this)
        dialog?.setContentView(v)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        dialog?.show()
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    /**
     * Crops to fill the view and shows ph_ads if the source can't be loaded.
     */
    private fun loadImage(source: Any, view: ImageView) {
        Glide.with(this)
            .load(source)
            .centerCrop()
            .error(R.drawable.ph_ads)
            .into(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog = BottomSheetDialog(requireContext())
        binding.submitButton.setOnClickListener(this)
        binding.cardImage.setOnClickListener(this)
        binding.licenceImage.setOnClickListener(this)
        binding.licenceText.setOnClickListener(this)
        binding.cardText.setOnClickListener(this)
        binding.certificateImage.setOnClickListener(this)
        binding.certificateText.setOnClickListener(this)
        // user is set by inject during onAttach, so it is initialised by the time it is read here.
        binding.mobileInput.setText(user.mobile)
        // A non-zero shop id means an existing shop is being edited.
        editing = args.shopId != 0
        if (editing) {
            observeShop()
        } else {
            hideProgress()
        }
        binding.marketInput.setOnClickListener(this)
        binding.categoryInput.setOnClickListener(this)
        binding.genderInput.setOnClickListener(this)
        // "publish" and "pending" get their own labels; any other status, or no shop at all, shows
        // the draft label.
        binding.statusText.setText(
            when (user.shop?.status) {
                "publish" -> R.string.shop_published
                "pending" -> R.string.shop_under_review
                else -> R.string.shop_draft
            },
        )


        // If getViewModel returns null, nothing is observed; otherwise each value goes to a
        // ShopFormObserver tied to this view's lifecycle.
        getViewModel("selected_items")?.observe(
            viewLifecycleOwner,
            ShopFormObserver(this, 1),
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // check throws IllegalStateException when the wrapper already belongs to a different
        // activity, which means the fragment was kept across activities.
        check(componentManager == null || FragmentComponentManager.findActivity(componentManager) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initComponentManager()
        inject()
    }

    override fun onAttach(context: Context) {
        // AndroidX's onAttach(Context) calls the Activity overload when there is a host activity;
        // the injected flag then keeps inject from running twice.
        super.onAttach(context)
        this.initComponentManager()
        this.inject()
    }
}
