/*
 * Lets the user crop an image to a square frame with a circular dimmed overlay. onViewCreated sets
 * up the toolbar and the UCropView, loads imageUri with a cache-file output, and starts a 2 by 2
 * Glide load. The toolbar menu item later calls cropAndSaveImage with a SaveCallback that also
 * receives the MediaPostFragment found by tag. imageUri must be set before the view is created.
 */
package app.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.dispatch5.SaveCallback
import app.media.ActionClickListener
import app.story.ImageLoadTarget
import com.bumptech.glide.Glide
import com.yalantis.ucrop.view.GestureCropImageView
import ir.soldevia.hami.R
import ui.binding.FragmentCropImageBinding
import java.io.File
import java.util.Random

class CropImageFragment : BaseBindingFragment<FragmentCropImageBinding>(CropImageBindingInflater), Toolbar.OnMenuItemClickListener {
    var imageUri: Uri? = null
    /**
     * Assigned in onViewCreated. onMenuItemClick dereferences it with !!, so a menu click before
     * that point would throw.
     */
    var cropImageView: GestureCropImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.activity != null)
            // The null check keeps requireActivity from throwing when no activity is attached.
            requireActivity().window.setSoftInputMode(32)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == 2131361899) {
            // parentFragmentManager throws when the fragment is detached, so the nullable
            // fragmentManager is checked first and the click is then reported as handled.
            if (this.fragmentManager == null) return true
            // The cast is nullable, so SaveCallback receives null when no fragment carries that
            // tag.
            val mediaPostFragment = parentFragmentManager.findFragmentByTag(MediaPostFragment::class.java.simpleName) as MediaPostFragment?
            cropImageView!!.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, SaveCallback(6, mediaPostFragment, this))
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            title = getString(2132017478)
            inflateMenu(2131689500)
            menu.findItem(2131361899).setTitle(2132018232)
            setNavigationIcon(2131231035)
            setOnMenuItemClickListener(this@CropImageFragment)
            setNavigationOnClickListener(ActionClickListener(20, this@CropImageFragment))
        }
        cropImageView = binding.cropView.cropImageView
        binding.cropView.overlayView.setShowCropGrid(false)
        binding.cropView.overlayView.setPadding(0,0,0,0)
        binding.cropView.cropImageView.setPadding(0,0,0,0)
        // A ratio of 1.0f makes the crop frame's width equal its height.
        binding.cropView.cropImageView.targetAspectRatio = 1.0f
        binding.cropView.cropImageView.isRotateEnabled = false
        binding.cropView.overlayView.setCircleDimmedLayer(true)
        binding.cropView.overlayView.setDimmedColor(ContextCompat.getColor(requireContext(), R.color.full_transparent))
        val random = Random()
        // A null imageUri throws inside the try and is only logged, which leaves the crop view
        // without an image. The output name uses nextInt(1000): a draw of 42, for example, gives
        // image_42.jpg in the cache dir.
        try {
            cropImageView!!.setImageUri(imageUri!!, Uri.fromFile(File(requireContext().cacheDir, "image_" + random.nextInt(1000) + ".jpg")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val k = Glide.with(requireContext())
            .asDrawable()
            .load(imageUri)
            .override(2, 2)
        k.into(ImageLoadTarget(5, this))
     }
}
