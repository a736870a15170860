/*
 * Hosts a photo editor that first shows a loaded image in a uCrop gesture view with a square grid.
 * Pressing the crop button switches to an editing mode, where GPUImage filters are combined and
 * drawn onto the image; a second press crops and saves it. Whether viewCancel is clickable serves
 * as the editing-mode flag: cropOrSave and onBackPressed read it, and setEditingEnabled sets it.
 * filterManager holds the unfiltered source bitmap in `third` along with the active filter, and
 * applyFilter rebuilds a filter group from gpuModels and redraws the crop view from applyGlFilter.
 * onCreate must run first, since it creates filterManager and gpuModels, which later methods
 * dereference with !!.
 */
package ir.soldevia.hami.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks2.MultiCallback as CropCallback
import com.bumptech.glide.Glide
import com.yalantis.ucrop.view.GestureCropImageView
import app.story.ActivityInjector
import app.story.BaseActivity
import app.story.TabSelectionListener as FilterTabListener
import app.story.FilterImageListener as FilterTransformListener
import app.story.ImageLoadTarget
import ui.binding.ActivityFilterBinding
import app.ui.EditorFragment as AdjustFragment
import app.ui.BlurFragment
import app.ui.MediaImagePreviewFragment as FilterFragment
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup as GpuFilterGroup
import app.ixbevio.callbacks.ActionRunnable as DelayedRunnable
import image.GpuImageHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.model.GpuImageModel
import ir.soldevia.hami.model.EditorItem
import app.ui.FilterAdjustFragment
import app.ui.PhotoRotateFragment
import java.util.ArrayList
import java.util.Random
import tasks.RendererTask
import app.misc.EditorHost as FilterActionListener
import utils.ThreadPoolHolder
import android.widget.Toast as ToastHelper

/**
 * Serves as the editor host its panels call back into (onEditorItemClick) and as the click
 * listener for the crop and adjust buttons registered in onCreate.
 */
class FilterActivity : BaseActivity<ActivityFilterBinding>(), FilterActionListener, View.OnClickListener {

    init {
        // A context-available listener runs during onCreate, before the code that follows
        // super.onCreate, so whatever ActivityInjector sets up is ready by then.
        addOnContextAvailableListener(ActivityInjector(this, 4))
    }

    /**
     * Set in onCreate to the uCrop image view; later uses dereference it with !!, so none may run
     * before onCreate.
     */
    var cropView: GestureCropImageView? = null
    var inputUri: Uri? = null
    /**
     * This class only reads it; while it is null, cropOrSave queues no bitmap upload and
     * switchTabFragment builds a preview with a null bitmap.
     */
    var originalBitmap: Bitmap? = null
    /**
     * Replaced on every applyFilter call, so it only ever holds the filters gathered by the latest
     * call.
     */
    var filterGroup: GpuFilterGroup? = null
    var currentFragment: Fragment? = null
    var filterManager: GpuImageHelper? = null
    /**
     * Filters are rebuilt from this list in its order on each applyFilter; entries are matched by
     * their type against viewId, and the list is cleared when editing mode is left.
     */
    var gpuModels: ArrayList<GpuImageModel>? = null
    /**
     * Passed to BlurFragment as 50f each time the adjust button is pressed.
     */
    val blurRadius = 50

    /**
     * Callback when the selected tab changes
     */
    val tabSelectedListener = FilterTabListener(this, 0)

    /**
     * Callback when the image view is transformed
     */
    val transformListener = FilterTransformListener(this)

    override fun createBinding(): ActivityFilterBinding {
        return ActivityFilterBinding.inflate(layoutInflater)
    }

    override fun getTitleValue(): Any = 2132017468


    /**
     * Enter editing mode, or crop and save the image when already editing
     */
    fun cropOrSave() {
        // A non-clickable viewCancel means editing has not started; this branch enters editing and
        // marks viewCancel clickable itself, so the next call takes the save branch.
        if (!binding.viewCancel.isClickable) {
            binding.ucropView.overlayView.visibility = View.GONE
            binding.viewCancel.isClickable = true

            val manager = filterManager!!
            val bitmap = originalBitmap
            // Storing the source in third lets applyFilter and onBackPressed always redraw from
            // the unfiltered bitmap.
            manager.third = bitmap
            val renderer = manager.renderer
            if (bitmap != null) {
                // The upload is queued to run on the renderer's draw pass, not right away.
                renderer.runOnDraw(RendererTask(renderer, bitmap, 16, false))
            }
            binding.tabLayout.visibility = View.VISIBLE
            // Create fragment
            val avatarBitmap = cropView!!.viewBitmap
            val fragment = FilterFragment()
            fragment.avatarBitmap = avatarBitmap
            currentFragment = fragment
            val transaction = supportFragmentManager.beginTransaction()
            // Tagging by class simple name lets switchTabFragment and onBackPressed find this same
            // instance later.
            transaction.add(
                R.id.flContainer,
                currentFragment!!,
                FilterFragment::class.java.simpleName
            )
            transaction.commit()
            // Runs 100 ms later on the main looper, after the transaction committed above has been
            // queued.
            Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(5, this), 100)
        } else {
            loadingDialog.show()
            // The crop runs asynchronously and reports to CropCallback: JPEG at quality 100,
            // bounded by the 1080x1920 maximums set in onCreate.
            cropView?.cropAndSaveImage(
                Bitmap.CompressFormat.JPEG,
                100,
                CropCallback<Any?>(11, this)
            )
        }
    }

    /**
     * Set visible/gone the panel
     */
    fun setPanelVisibility(isVisible: Boolean) {
        // Exactly one of the crop button and the title is visible at any time.
        binding.tvBtnCrop.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding.tvTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    /**
     * Rotate image by the given angle.
     */
    fun rotateImage(angle: Float) {
        // postRotate adds to the current angle, so passing -currentAngle brings the image back to
        // 0°; the wrap call then refits the image to cover the crop bounds without animating.
        cropView!!.postRotate(angle)
        cropView!!.setImageToWrapCropBounds(false)
    }

    /**
     * Setup UI to default state and setup for edit mode
     */
    fun setEditingEnabled(isEditingEnabled: Boolean) {
        binding.viewCancel.isClickable = isEditingEnabled
        // Rotation is only possible while not editing
        binding.ucropView.cropImageView.isRotateEnabled = !isEditingEnabled
        // Grid is only shown while not editing
        binding.ucropView.overlayView.setShowCropGrid(!isEditingEnabled)
        // Re-calculate grid position
        binding.ucropView.overlayView.setupCropBounds()
        // Enabling editing passes false here, so the crop button shows and the title hides;
        // disabling does the reverse.
        setPanelVisibility(!isEditingEnabled)
    }

    /**
     * Apply filter to image
     */
    fun applyFilter(viewId: Int, dilter: GpuFilter?, action: Int) {
        // The group starts empty on each call and is refilled from gpuModels, so a filter from an
        // earlier call survives only through its model entry.
        filterGroup = GpuFilterGroup(null)
        var isFound = false
        for (filter in gpuModels!!) {
            if (filter.type == viewId) {
                // Every model whose type equals viewId gets its filter replaced, and dilter must
                // then be non-null or !! throws.
                filter.filter = dilter!!
                isFound = true
            }
            val group = filterGroup!!
            // Models with a null filter are skipped, and the merged list is refreshed after each
            // addition so the group stays consistent.
            val modelFilter = filter.filter ?: continue
            group.filters.add(modelFilter)
            group.updateMergedFilters()
        }
        // When no model matched: action 1 stores a new model and adds dilter; action 2 adds dilter
        // only for this render. Example: models of types [3,7] and applyFilter(5, f, 2) render
        // [f3, f7, f], while gpuModels stays [3,7].
        if (!isFound) {
            if (action == 1) {
                gpuModels!!.add(GpuImageModel(dilter!!, viewId))
            }
            if (action == 1 || action == 2) {
                val group = filterGroup!!
                if (dilter != null) {
                    group.filters.add(dilter)
                    group.updateMergedFilters()
                }
            }
        }
        // An empty group is never sent, so the filter previously set on the manager stays in
        // place.
        if (filterGroup!!.filters.size > 0) {
            val manager = filterManager!!
            manager.filter = filterGroup
            val renderer = manager.renderer
            renderer.runOnDraw(RendererTask(renderer, filterGroup, 15, false))
        }
        val view = cropView!!
        val manager = filterManager!!
        // Filtering always starts from third, so filters never pile onto an already filtered
        // bitmap.
        view.setImageBitmap(manager.applyGlFilter(manager.third))
        // Reset the panel for these actions
        if (viewId != 100) {
            if (action == 1 || action == 3) {
                setPanelVisibility(false)
            }
        }
    }

    fun switchTabFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // currentFragment must already be set, which cropOrSave does when editing starts.
        transaction.hide(currentFragment!!)
        var targetFragment: Fragment? = null
        // Only positions 0 and 1, the two tabs added in onCreate, are handled.
        when (binding.tabLayout.selectedTabPosition) {
            0 -> {
                targetFragment = fragmentManager.findFragmentByTag(
                    FilterFragment::class.java.simpleName
                )
                if (targetFragment == null) {
                    val fragment = FilterFragment()
                    // A recreated filter tab previews originalBitmap rather than the crop view's
                    // bitmap that cropOrSave used.
                    fragment.avatarBitmap = originalBitmap
                    transaction.add(
                        R.id.flContainer,
                        fragment,
                        FilterFragment::class.java.simpleName
                    )
                    transaction.commit()
                    targetFragment = fragment
                } else {
                    transaction.show(targetFragment)
                    transaction.commit()
                }
            }
            1 -> {
                targetFragment = fragmentManager.findFragmentByTag(
                    AdjustFragment::class.java.simpleName)
                if (targetFragment == null) {
                    targetFragment = AdjustFragment()
                    transaction.add(
                        R.id.flContainer,
                        targetFragment,
                        AdjustFragment::class.java.simpleName
                    )
                    transaction.commit()
                } else {
                    transaction.show(targetFragment)
                    transaction.commit()
                }
            }
        }
        currentFragment = targetFragment
    }

    /**
     * Return the picked item to the caller
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the picked item together with the REQUEST_CODE this activity was started with
        // (0 if absent); it finishes even when data is null, and in that case sets no result.
        if (resultCode == RESULT_OK && requestCode == 105) {
            if (data != null) {
                val intent = Intent()
                intent.putExtra("item", data.getSerializableExtra("item"))
                intent.putExtra("REQUEST_CODE", getIntent().getIntExtra("REQUEST_CODE", 0))
                setResult(RESULT_OK, intent)
            }
            finish()
        }
    }

    override fun onBackPressed() {
        // Back unwinds in order: first an open panel, then editing mode, and only then the
        // activity itself.
        if (supportFragmentManager.backStackEntryCount > 0) {
            setPanelVisibility(false)
            supportFragmentManager.popBackStack()
        } else if (binding.viewCancel.isClickable) {
            // Reset to an empty filter
            val manager = filterManager!!
            // A plain GPUImageFilter passes the image through unchanged, which clears the visible
            // effect.
            val emptyFilter = GpuFilter()
            manager.filter = emptyFilter
            val renderer = manager.renderer
            renderer.runOnDraw(RendererTask(renderer, emptyFilter, 15, false))
            val view = cropView!!
            val resetManager = filterManager!!
            // The redraw again starts from the unfiltered source held in third.
            view.setImageBitmap(resetManager.applyGlFilter(resetManager.third))
            // Show crop overlay
            binding.ucropView.overlayView.visibility = View.VISIBLE
            // Rotate to original if rotated
            rotateImage(-cropView!!.currentAngle)
            // Clear all filter if there is any.
            gpuModels!!.clear()
            // Leave editing mode
            binding.viewCancel.isClickable = false
            // Hide the tabs
            binding.tabLayout.visibility = View.GONE
            // Remove fragments
            val filterTag = FilterFragment::class.java.simpleName
            val filterFragmentManager = supportFragmentManager
            val filterTransaction = filterFragmentManager.beginTransaction()
            // Each tab fragment is removed only if it exists; commitAllowingStateLoss lets this
            // proceed even after state has been saved.
            val filterFragment = filterFragmentManager.findFragmentByTag(filterTag)
            if (filterFragment != null) {
                filterTransaction.remove(filterFragment)
                filterTransaction.commitAllowingStateLoss()
            }
            val adjustTag = AdjustFragment::class.java.simpleName
            val adjustFragmentManager = supportFragmentManager
            val adjustTransaction = adjustFragmentManager.beginTransaction()
            val adjustFragment = adjustFragmentManager.findFragmentByTag(adjustTag)
            if (adjustFragment != null) {
                adjustTransaction.remove(adjustFragment)
                adjustTransaction.commitAllowingStateLoss()
            }
        } else {
            // Reached only outside editing mode with no panel open.
            super.onBackPressed()
        }
    }

    /**
     * Handle clicks on the crop button and the blur button
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvBtnCrop -> cropOrSave()
            R.id.tvBtnAdjustFilter -> {
                val progress = blurRadius.toFloat()
                val createdFragment = BlurFragment()
                createdFragment.blurValue = progress
                val transaction = supportFragmentManager.beginTransaction()
                // The blur panel replaces the view with this fixed resource id and is added to the
                // back stack, so Back pops it before anything else.
                transaction.replace(2131362218, createdFragment, null)
                transaction.addToBackStack(null)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Create and setup UI on start
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init views
        cropView = binding.ucropView.cropImageView
        // tabCount == 0 is true only for the first addTab (count 0) and false for the second
        // (count 1), so only the first tab starts selected.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(2132017467)), binding.tabLayout.tabCount == 0)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(2132018233)), binding.tabLayout.tabCount == 0)
        binding.tvBtnCrop.setOnClickListener(this)
        binding.tvBtnAdjustFilter.setOnClickListener(this)
        // The URI comes from the launching intent and is loaded below by Glide.
        inputUri = intent.data
        Random()
        // Init filter processing
        filterManager = GpuImageHelper(this)
        gpuModels = ArrayList()
        resources.getDimension(2131166273)
        // Setup UCrop
        binding.viewCancel.isClickable = false
        // Bounds the size of the cropped output that cropOrSave saves.
        cropView!!.setMaxResultImageSizeX(1080)
        cropView!!.setMaxResultImageSizeY(1920)
        binding.ucropView.cropImageView.setPadding(0, 0, 0, 0)
        binding.ucropView.overlayView.setPadding(0, 0, 0, 0)
        // A ratio of 1f makes the crop area square.
        binding.ucropView.overlayView.setTargetAspectRatio(1f)
        binding.ucropView.overlayView.setShowCropFrame(false)
        binding.ucropView.cropImageView.setRotateEnabled(false)
        binding.ucropView.overlayView.setShowCropGrid(true)
        binding.ucropView.overlayView.setCropGridColor(Color.WHITE)
        // transformListener is notified whenever the crop view's image is transformed.
        cropView!!.setTransformImageListener(transformListener)
        // Disable all components until image finished loading
        binding.tvBtnCrop.isEnabled = false
        // Load user image as a 1080x1080 bitmap
        Glide
            .with(this)
            .asBitmap()
            .load(inputUri)
            .fitCenter()
            .override(1080, 1080)
            .into(ImageLoadTarget(1, this))
        // Hide the tabs until editing starts
        binding.tabLayout.visibility = View.GONE
        // The listener is added last, after both tabs, so the selection made by addTab is not
        // reported to it.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Clean up before destroyed
     */
    override fun onDestroy() {
        // Fetches the shared holder, creating one if none exists, then shuts down its executor if
        // it has one; this affects every user of that holder.
        if (ThreadPoolHolder.instance == null) {
            ThreadPoolHolder.instance = ThreadPoolHolder()
        }
        val threadPool = ThreadPoolHolder.instance!!.executor
        threadPool?.shutdown()
        super.onDestroy()
    }

    @Suppress("Deprecation")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any non-empty result for request 103 reruns cropOrSave; every other case shows the
        // toast, with 0 being Toast.LENGTH_SHORT.
        if (requestCode == 103 && grantResults.isNotEmpty()) {
            cropOrSave()
            return
        }
        ToastHelper.makeText(this, 2132017455, 0).show()
    }

    /** The progress dialog shown while the cropped photo is saved (the injected dialog). */
    val loadingDialog: androidx.appcompat.app.AlertDialog
        get() = dialog

    /** Turns the photo back to the angle it was loaded at (rotate panel's reset and cancel). */
    fun resetRotation() {
        // Same rotation reset that onBackPressed performs when leaving editing mode.
        rotateImage(-cropView!!.currentAngle)
    }

    /**
     * A row of the tools tab was tapped: "filter" goes to the filters tab, "rotate" opens the
     * rotation panel, any other row the slider panel that draws that row's filter. A panel takes the
     * tool panel's place (the title shows instead of the crop button) and Back closes it.
     */
    override fun onEditorItemClick(item: EditorItem, position: Int) {
        // tools is null unless the adjust tab is current; in that case the panels receive a null
        // adapter.
        val tools = currentFragment as? AdjustFragment
        val panel: Fragment = when (item.name) {
            // Selecting tab 0 notifies tabSelectedListener, and the method returns before any
            // panel is shown.
            R.string.filter -> {
                binding.tabLayout.getTabAt(0)?.select()
                return
            }
            R.string.rotate -> PhotoRotateFragment().also {
                it.editorItem = item
                it.editorListener = this
                it.adapter = tools?.adapter
                it.position = position
            }
            else -> FilterAdjustFragment().also {
                it.editorHost = this
                it.selectorAdapter = tools?.adapter
                it.editorItem = item
                it.filterIndex = position
            }
        }
        // Showing the panel hides the crop button; the back-stack entry lets onBackPressed pop it
        // and restore the button.
        setPanelVisibility(true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, panel, null)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
}
