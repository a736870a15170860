/*
 * A form screen for creating or editing a product: it gathers a title, a description, a price, a
 * badge chip, a category and cropped images, checks them on submit, and sends them as a multipart
 * body through the shared ProductViewModel. Edit mode is on when the navigation argument productId
 * is not 0. In that mode the product is loaded first and fills the fields, and only then is the
 * category list requested. The category comes back from a separate selection screen through the
 * "selected_items" observer, which stores it in selectedItem and in the category view's tag. The
 * component code in the middle wraps the context and injects the user, progress dialog and
 * preference store on attach, so they are set before the view exists.
 */
package ir.soldevia.hami.fragment

import app.ui.ProductFormObserver
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.internal.Preconditions as Checks
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.navigation.fragment.NavHostFragment
import ir.soldevia.hami.model.ProductAction
import ir.soldevia.hami.model.User
import app.misc.buildMultipartBody
import app.misc.selectionItem
import app.misc.PreferenceStore
import app.misc.getViewModel
import app.misc.navigateSafely
import app.misc.px2dp
import app.misc.tagArray
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.yalantis.ucrop.UCrop
import dagger.hilt.internal.GeneratedComponentManager as ComponentHolder
import ui.binding.FragmentCreateProductBinding
import app.di.HiltEntryPoint as FragmentComponentImpl
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SelectionItem
import dagger.hilt.android.internal.managers.FragmentComponentManager as FragmentComponents
import app.ui.BaseBindingFragment2 as BaseFragment
import ui.CreateProductFragmentArgs
import ui.CreateProductFragmentInjector
import app.misc.MediaUtils
import android.widget.Toast as ToastUtils
import viewmodel.ProductViewModel
import watchers.PriceTextWatcher
import java.io.File
import java.util.regex.Pattern

class CreateProductFragment : BaseFragment<FragmentCreateProductBinding>(FragmentCreateProductBinding::inflate), View.OnClickListener, ComponentHolder<Any> {
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its product, category and submit states.
     */
    private val viewModel: ProductViewModel by activityViewModels()
    private val navArgs: CreateProductFragmentArgs by navArgs()
    /**
     * Assigned in onCreate before any click can start the camera, and set nowhere else in the
     * shown code, so every capture in this fragment's life writes to the same cache file.
     */
    lateinit var imageUri: Uri
    /**
     * Created in onViewCreated; until then every dialog?. call does nothing, so the image sheet
     * cannot open.
     */
    private var dialog: SheetDialog? = null
    /**
     * Set from the selection result; at submit its extra.cost is compared with the user's credit,
     * and a null item or cost counts as 0.
     */
    var selectedItem: SelectionItem? = null
    private var editMode=false
    /**
     * Holds only the output paths of finished crops; thumbnails added through showThumbnail never
     * enter this list.
     */
    val imagePaths: ArrayList<String> = arrayListOf()
    private val removedImage = ""

    /**
     * A cancelled or failed capture does nothing; a successful one crops the file behind imageUri.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) launchCrop(imageUri)
    }

    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) launchCrop(uri)
    }

    /**
     * The output path is read even on cancel, but it is used only when the result is RESULT_OK and
     * a path exists; the path is appended to imagePaths and then shown as a card.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val path = result.data?.let { UCrop.getOutput(it) }?.path
        if (result.resultCode == Activity.RESULT_OK && path != null) {
            imagePaths.add(path)
            addImageView(path)
        }
    }

    fun launchCrop(uri: Uri) {
        // When the helper reports the image as too small, no crop starts and nothing is added.
        if (MediaUtils.isImageLargeEnough(requireContext(), uri, getString(R.string.error_img_resolution)))
        {
            cropLauncher.launch(MediaUtils.createCropIntent(requireActivity(), uri))
        }
    }

    /**
     * Marks the screen as loading and starts the product request together with its observers.
     */
    override fun showLoading() {
        setLoading(true)
        loadProductData()
    }

    /**
     * Each call adds two more observers on productState, bound to the view lifecycle: the first
     * fills the form once the payload carries data, and the second passes every state to
     * ProductFormObserver.
     */
    private fun loadProductData() {
            viewModel.loadProduct(navArgs.productId)
        viewModel.productState.observe(viewLifecycleOwner){
                state->
            (state.payload as ProductAction?)?.data?.also { value->
                setLoading(false)

                if (value.badge != null) {
                    // The chip is looked up by a tag equal to the badge text; when no chip
                    // matches, no chip is checked.
                    binding.badgeGroup.findViewWithTag<Chip>(value.badge.toString())?.isChecked = true
                }

                binding.titleInput.setText(value.title)
                binding.descriptionInput.setText(value.description)
                // A null price gives setText(null), which leaves the field empty.
                binding.priceInput.setText(value.price?.toString())
                // Categories are requested only after product data has arrived, so in edit mode
                // the category list always follows a filled form.
                loadCategories()
            }
        }
        viewModel.productState.observe(viewLifecycleOwner) { ProductFormObserver(this, 3).invoke(it) }
    }

    private fun loadCategories() {
        viewModel.loadCategories()
        viewModel.categoriesState.observe(viewLifecycleOwner) {
                state ->
            if (state.payload != null) {
                setLoading(false)

                if (selectedItem != null) {
                    binding.category.tag = selectedItem!!.id
                    binding.category.text = selectedItem!!.name
                }
            }

        }
    }

   /**
    * Result of the Hilt getContext-fix flag check; while it is false and the base context is null,
    * getContext returns null.
    */
   private var contextReady = false

    override fun getContext(): Context? {
        // Otherwise the component wrapper is created on first use and returned, even when the base
        // context is already gone and the flag allows it.
        if (super.getContext() == null && !contextReady) return null
        initContextWrapper(); return componentContext2
    }

    /**
     * Wraps the default factory in Hilt's fragment factory so view models created through it can
     * receive injected dependencies.
     */
    override val defaultViewModelProviderFactory get() = DefaultViewModelFactories.getFragmentFactory(
        this, super.defaultViewModelProviderFactory
    )

    private fun initContextWrapper() {
        // The wrapper and the flag are computed together, once, from the context of the first
        // attach.
        if (componentContext2 == null) {
            componentContext2 = FragmentComponents.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
    private fun injectDependencies() {
        // Both onAttach overloads call this, so the injected flag keeps the fields from being
        // assigned twice.
        if (!injected) {
            injected = true
            val component = generatedComponent() as CreateProductFragmentInjector as FragmentComponentImpl
            val singletonComponent = component.singletonComponent
            // myUser is read later at submit for the credit check.
            myUser = singletonComponent.userProvider.get() as User
            progressDialog = component.activityComponent.createDialog()
            dataStore = singletonComponent.preferencesProvider.get() as PreferenceStore
        }
    }

    /**
     * False when no product is loaded or its badge differs from name.
     */
    fun hasBadge(name:String)= (viewModel.productState.value?.payload as ProductAction?)?.data?.badge==name
    @Volatile var componentManager: FragmentComponents? = null
    private val lock = Any()
    private var injected = false
    override fun generatedComponent(): Any = componentManager().generatedComponent()
    private var componentContext2: ContextWrapper? = null

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    private fun componentManager(): FragmentComponents = componentManager ?:
    synchronized(lock) { componentManager ?: FragmentComponents(this).also { componentManager = it } }

    override fun onAttach(context: Context) { super.onAttach(context); initContextWrapper(); injectDependencies() }

    override fun isActivityFragment(): Boolean = true

    override fun onAttach(activity: Activity) { super.onAttach(activity)
        val c=componentContext2
        // A repeated attach must come from the activity behind the existing wrapper; otherwise
        // checkState throws with the given message.
        Checks.checkState(c == null || FragmentComponents.findActivity(c) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper(); injectDependencies() }

    private fun showToast(resId: Int) {
        ToastUtils.makeText(requireContext(), resId, 0).show()
    }

    /**
     * Handles both the fragment's own views and the two buttons of the image sheet, which register
     * this fragment as their listener.
     */
    override fun onClick(v: View?) {

        when(v?.id){
            R.id.select_badge->{
                // With no chip checked, the badge is sent as null at submit.
                binding.badgeGroup.clearCheck()
            }
            R.id.category->{
                // The current selection goes along from the category view's tagArray; the chosen
                // item returns through the "selected_items" observer set up in onViewCreated.
                NavHostFragment.findNavController(this).navigateSafely(
                    R.id.Selection,
                    bundleOf(
                    "type" to "shop_category",
                    "title" to getString(R.string.categories),
                    "selected" to binding.category.tagArray
            ))
            }
            R.id.submit_btn->{
            val title=binding.titleInput.text.toString()
            val description = binding.descriptionInput.text.toString()

                // The checks run in this order, and the first one that fails shows a toast and
                // stops the submit.
                if (binding.category.tag==null){
                    showToast(R.string.are_you_select_category)
                    return
                }

                if (title.trim().isEmpty()) {
                    showToast(R.string.please_enter_title)
                    return
                }
                if (description.trim().isEmpty()) {
                    showToast(R.string.please_enter_description)
                    return
                }
                // Length is measured after trimming: "abc  " trims to 3 characters and is
                // rejected, while "abcde" passes.
                if (description.trim().length < 5) {
                    showToast(R.string.please_enter_correct_description)
                    return
                }

            // Example: a cost of 50 with a credit of 30 is rejected; with no selection the cost is
            // 0 and the check passes unless the credit is negative.
            if ((selectedItem?.extra?.cost?:0)>myUser.credit){
                showToast(R.string.increase_credit_to_use_this_node)
                return
            }


            val price = binding.priceInput.let {
                if (!TextUtils.isEmpty(it.text)){
                    // Grouping commas are removed, so "1,250,000" is sent as "1250000"; an empty
                    // field sends null.
                    it.text.toString().let { if (it.contains(",")) it.replace(",", "") else it }}
                else null
            }

                // فقط عکس‌هایی که فایلشون واقعاً وجود داره
                val validImages = arrayListOf<File>()
                // Paths whose file no longer exists are skipped, and only the first remaining file
                // is sent as the image.
                for (path in imagePaths) {
                    val file = File(path)
                    if (file.exists()) {
                        validImages.add(file)
                    }
                }

                val args = mutableMapOf<String, Any?>(
                    "category_id" to binding.category.tag.toString(),
                    "title" to title,
                    "badge" to if (binding.badgeGroup.checkedChipId != -1) binding.badgeGroup.findViewById<Chip>(binding.badgeGroup.checkedChipId).text.toString() else null,
                    "description" to description,
                    "image" to if (validImages.isNotEmpty()) validImages.first() else null,
                    "price" to price
                )

              if (editMode) {
                  // In edit mode the body also carries a PUT override and a remove_image field,
                  // and it goes to updateProduct with the product id.
                  args["_method"]="PUT"
                  args["remove_image"]=Pattern.compile(".$").matcher(removedImage).replaceFirst(removedImage)
              }
               // The cast changes only the static type; entries with null values stay in the map
               // passed to buildMultipartBody.
               @Suppress("UNCHECKED_CAST") val data=(args.toMap() as Map<String, Any>).buildMultipartBody()
                if (editMode) viewModel.updateProduct(navArgs.productId,data)
                else viewModel.createProduct(data)

                // This observer is bound to the fragment, not the view; the previous one is removed
                // on each submit, so a later success triggers one back press.
                viewModel.submitState.removeObservers(this)
                viewModel.submitState.observe(this) { state ->
                    if (state.payload != null) {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
        }

            R.id.grid_icon->{
                binding.badgeLayout.also {
                    val state = it.state
                    // States 2 and 3 collapse the layout; any other state expands it.
                    if (state != 2 && state != 3) it.setExpanded(true)
                    else it.setExpanded(false)
                }
            }
            R.id.camera_button, R.id.image_placeholder->{
                // The sheet content is inflated again on every open and replaces the dialog's
                // previous content.
                val contentView = layoutInflater.inflate(R.layout.product_add_img_sheet_layout, null)
                val cameraBtn: LinearLayout = contentView.findViewById(R.id.take_photo)
                val galleryBtn: LinearLayout = contentView.findViewById(R.id.pick_photo)

                cameraBtn.setOnClickListener(this)
                galleryBtn.setOnClickListener(this)
                dialog?.setContentView(contentView)
                dialog?.setCanceledOnTouchOutside(true) // ✅ برای اینکه با لمس بیرون شیت بسته بشه
                dialog?.setCancelable(true) // ✅ برای اینکه دکمه Back سیستم هم کار کنه
                dialog?.show()

            }
            R.id.pick_photo->{
                // The sheet is dismissed before the picker opens; the picker accepts images only.
                dialog?.dismiss()
                galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            R.id.take_photo->{
                dialog?.dismiss()
                // The camera writes into the cache-file URI prepared in onCreate.
                cameraLauncher.launch(imageUri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext here goes through the overridden getContext, so the file and URI are
        // built from the component wrapper.
        val photoFile = File(requireContext().cacheDir, "camera_image_${System.currentTimeMillis()}.jpg")
        imageUri = FileProvider.getUriForFile(requireContext(), "vip.kishapp.provider", photoFile)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment get a context wrapped by the fragment component.
        return layoutInflater.cloneInContext(FragmentComponents.createContextWrapper(layoutInflater,this))
    }


    fun addImageView(img: String) {
            // Only the first card hides the placeholder and relabels the camera button.
            if (binding.imagePlaceholder.isVisible) { binding.imagePlaceholder.visibility = View.GONE
                binding.cameraButton.setText(R.string.create_product)
            }
            // The card@ label lets the close button's listener remove this exact card.
            binding.imagesLayout.addView(CardView(requireContext(), null).apply card@{
            id = View.generateViewId()
            radius = 10f
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = px2dp(8)
            }
            addView(ImageView(requireContext()).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                layoutParams = LinearLayout.LayoutParams(px2dp(110), px2dp(110))
                // Remote addresses are loaded as they are, everything else as a local file
                Glide.with(this@CreateProductFragment)
                    .load(if (!img.contains("http")) File(img) else img)
                    .centerCrop()
                    .into(this)
            })
            addView(ImageView(requireContext()).apply {
                setImageResource(R.drawable.close)
                setOnClickListener {
                    // The close button removes the card from the layout and its path from
                    // imagePaths, so it is not counted at submit.
                    binding.imagesLayout.removeView(this@card)
                    // For a thumbnail the path is not in imagePaths, so only the card disappears.
                    imagePaths.remove(img)
                }
            })
        })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A productId of 0 means a new product.
        editMode=navArgs.productId!=0

        binding.priceInput.addTextChangedListener(PriceTextWatcher().apply { editText = binding.priceInput })
        binding.cameraButton.setOnClickListener(this)
        binding.submitBtn.setOnClickListener(this)
        binding.imagePlaceholder.setOnClickListener(this)
        binding.category.setOnClickListener(this)
        binding.selectBadge.setOnClickListener(this)
        binding.gridIcon.setOnClickListener(this)

        dialog = SheetDialog(requireContext())

        // In edit mode categories load after the product arrives; in create mode loading ends at
        // once and categories load directly.
        if (editMode) loadProductData() else {
            setLoading(false)
            loadCategories()
        }

        getViewModel("selected_items")?.observe(viewLifecycleOwner) { response ->
            (response as? Bundle)?.selectionItem?.let {
                selectedItem = it
                // The tag holds the id, which the submit check requires and which is sent as
                // category_id.
                binding.category.tag = it.id
                binding.category.text =it.name
            }
        }
    }

    /** Whether the form edits an existing product (sent back with the saved product). */
    val updated: Boolean
        get() = editMode

    /** The form's view model, for the observers of app.ui (ProductFormObserver). */
    val productViewModel: ProductViewModel
        get() = viewModel

    /** Shows the product's current image ([url]) among the form's image cards. */
    fun showThumbnail(url: String) {
        // The card is shown without adding url to imagePaths, so it is never uploaded again.
        addImageView(url)
    }

    /** Asks the category list again, once the form shows the product being edited. */
    fun refreshForm() {
        // Only the request is sent; the result reaches the observer that loadCategories registered
        // earlier, if there is one.
        viewModel.loadCategories()
    }
}
