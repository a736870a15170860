/*
 * Adapts one Glide CustomTarget to many screens. The kind chosen at construction picks a branch,
 * and that branch casts target to the host type it expects. A kind paired with the wrong target or
 * resource type fails with a ClassCastException only when the load finishes. Kinds 2 and 5 expect
 * a Drawable and all others a Bitmap. Most branches place the image into a view or field on the
 * host. Kind 1 also writes it out for cropping, kind 3 and the fallback resize a view to the
 * image's aspect ratio, and kind 7 builds the filter thumbnail list.
 */
package app.story

import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import holders.MediaHolder
import app.callbacks.FilterAdapter
import app.filter.SessionManager
import app.holder.DrawableHost
import app.misc.EditorHost
import app.misc.FilterType
import app.misc.MediaUtils
import app.ui.MediaImagePreviewFragment
import app.ui.CropImageFragment
import app.ui.MediaPostFragment
import app.ui.StoryMediaFragment
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.FilterActivity
import ir.soldevia.hami.model.ThumbnailItem
import ir.soldevia.hami.view.ExoPlayerRecyclerView
import ui.binding.StoryBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * T is not checked against kind anywhere, so a mismatch shows up only when onResourceReady casts
 * the resource.
 */
class ImageLoadTarget<T : Any>(
    val kind: Int,
    val target: Any
) : CustomTarget<T>() {

    /**
     * Only kind 2 shows a placeholder: Glide's drawable, possibly null, goes into the host state
     * until onResourceReady replaces it with the loaded drawable.
     */
    override fun onLoadStarted(d: Drawable?) {
        when (kind) {
            2 -> {
                (target as DrawableHost).state.drawable = d
            }
        }
    }

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        when (kind) {
            0 -> {
                val bitmap = resource as Bitmap
                val activity = target as EditStoryActivity
                // The bitmap is stored on the activity first and the image view is filled from
                // that field, so both hold the same bitmap.
                activity.selectedBitmap = bitmap
                val root = activity.binding as StoryBinding
                root.storyImage.setImageBitmap(activity.selectedBitmap)
            }
            1 -> {
                val bitmap = resource as Bitmap
                val activity = target as FilterActivity
                try {
                    activity.originalBitmap = bitmap
                    // The name carries the current time in milliseconds, so it differs on almost
                    // every call.
                    val imageName = "image_" + System.currentTimeMillis() + ".jpg"
                    val uri = MediaUtils.saveTempImage(activity, bitmap)
                    val cropView = activity.cropView!!
                    val imageUri = Uri.fromFile(uri)
                    val dest = File(activity.cacheDir, imageName)
                    // The destination Uri is null unless a cache file with that exact name already
                    // exists, and setImageUri receives it either way.
                    val destUri = if (dest.exists()) Uri.fromFile(dest) else null
                    cropView.setImageUri(imageUri, destUri)
                    // Reached only when every earlier step in the try succeeded; on any exception
                    // the trace is printed and the done button keeps its previous state.
                    activity.binding.doneButton.setEnabled(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                // The loaded drawable replaces the placeholder that onLoadStarted put in the same
                // state field.
                val drawable = resource as Drawable
                (target as DrawableHost).state.drawable = drawable
            }
            3 -> {
                val bitmap = resource as Bitmap
                val binding = target as MediaHolder
                val view = binding.mediaImage
                // The height follows the image's aspect ratio at the view's current width. A
                // 1080×720 bitmap gives a ratio of 1.5, so a 360-pixel-wide view is set to 240
                // pixels high. A view that is not laid out yet has width 0 and gets height 0.
                val aspectRatio = bitmap.width.toFloat() / bitmap.height
                val newHeight = (view.width / aspectRatio).toInt()
                val lp = view.layoutParams
                lp.height = newHeight
                view.layoutParams = lp
                view.setImageBitmap(bitmap)
            }
            4 -> {
                val bitmap = resource as Bitmap
                val fragment = target as MediaPostFragment
                fragment.binding.imageView.setImageBitmap(bitmap)
                // Besides showing the bitmap, the fragment gets a cached Uri for it in croppedUri.
                fragment.croppedUri = MediaUtils.cacheBitmapUri(fragment.requireContext(), bitmap)
            }
            // The drawable becomes the root view's background instead of being shown in an image
            // view.
            5 -> {
                val drawable = resource as Drawable
                (target as CropImageFragment).binding.rootView.setBackground(drawable)
            }
            6 -> {
                val bitmap = resource as Bitmap
                val fragment = target as StoryMediaFragment
                // The bitmap is kept on the fragment as well as shown in the preview.
                fragment.bitmap = bitmap
                fragment.binding.previewImage.setImageBitmap(bitmap)
            }
            7 -> {
                val bitmap = resource as Bitmap
                val fragment = target as MediaImagePreviewFragment
                val context = fragment.requireContext()
                // Entries are added in display order, starting with a plain GPUImageFilter. Every
                // other filter comes from SessionManager.createFilter and is asserted non-null, so
                // a null result throws before fragment.items is assigned.
                val list = ArrayList<ThumbnailItem>()
                val item1 = ThumbnailItem(
                    "Normal",
                    filter = GPUImageFilter()
                )
                list.add(item1)
                val item2 = ThumbnailItem(
                    "1977",
                    filter = SessionManager.createFilter(context, FilterType.I_1977)!!
                )
                list.add(item2)
                val item3 = ThumbnailItem(
                    "Amaro",
                    filter = SessionManager.createFilter(context, FilterType.I_AMARO)!!
                )
                list.add(item3)
                val item4 = ThumbnailItem(
                    "Brannan",
                    filter = SessionManager.createFilter(context, FilterType.I_BRANNAN)!!
                )
                list.add(item4)
                val item5 = ThumbnailItem(
                    "Earlybird",
                    filter = SessionManager.createFilter(context, FilterType.I_EARLYBIRD)!!
                )
                list.add(item5)
                val item6 = ThumbnailItem(
                    "Hefe",
                    filter = SessionManager.createFilter(context, FilterType.I_HEFE)!!
                )
                list.add(item6)
                val item7 = ThumbnailItem(
                    "Hudson",
                    filter = SessionManager.createFilter(context, FilterType.I_HUDSON)!!
                )
                list.add(item7)
                val item8 = ThumbnailItem(
                    "Inkwell",
                    filter = SessionManager.createFilter(context, FilterType.I_INKWELL)!!
                )
                list.add(item8)
                val item9 = ThumbnailItem(
                    "Lomo",
                    filter = SessionManager.createFilter(context, FilterType.I_LOMO)!!
                )
                list.add(item9)
                val item10 = ThumbnailItem(
                    "LordKelvin",
                    filter = SessionManager.createFilter(context, FilterType.I_LORDKELVIN)!!
                )
                list.add(item10)
                val item11 = ThumbnailItem(
                    "Nashville",
                    filter = SessionManager.createFilter(context, FilterType.I_NASHVILLE)!!
                )
                list.add(item11)
                val item12 = ThumbnailItem(
                    "Rise",
                    filter = SessionManager.createFilter(context, FilterType.I_NASHVILLE)!!
                )
                list.add(item12)
                val item13 = ThumbnailItem(
                    "Sierra",
                    filter = SessionManager.createFilter(context, FilterType.I_SIERRA)!!
                )
                list.add(item13)
                val item14 = ThumbnailItem(
                    "sutro",
                    filter = SessionManager.createFilter(context, FilterType.I_SUTRO)!!
                )
                list.add(item14)
                val item15 = ThumbnailItem(
                    "Toaster",
                    filter = SessionManager.createFilter(context, FilterType.I_TOASTER)!!
                )
                list.add(item15)
                val item16 = ThumbnailItem(
                    "Valencia",
                    filter = SessionManager.createFilter(context, FilterType.I_VALENCIA)!!
                )
                list.add(item16)
                val item17 = ThumbnailItem(
                    "Walden",
                    filter = SessionManager.createFilter(context, FilterType.I_WALDEN)!!
                )
                list.add(item17)
                val item18 = ThumbnailItem(
                    "Xproll",
                    filter = SessionManager.createFilter(context, FilterType.I_XPROII)!!
                )
                list.add(item18)
                val item20 = ThumbnailItem(
                    "Contrast",
                    filter = SessionManager.createFilter(context, FilterType.CONTRAST)!!
                )
                list.add(item20)
                val item21 = ThumbnailItem(
                    "Brightness",
                    filter = SessionManager.createFilter(context, FilterType.BRIGHTNESS)!!
                )
                list.add(item21)
                val item22 = ThumbnailItem(
                    "Sepia",
                    filter = SessionManager.createFilter(context, FilterType.SEPIA)!!
                )
                list.add(item22)
                val item23 = ThumbnailItem(
                    "Vignette",
                    filter = SessionManager.createFilter(context, FilterType.VIGNETTE)!!
                )
                list.add(item23)
                val item24 = ThumbnailItem(
                    "Sepia",
                    filter = SessionManager.createFilter(context, FilterType.SEPIA)!!
                )
                list.add(item24)
                val item25 = ThumbnailItem(
                    "ToneCurve",
                    filter = SessionManager.createFilter(context, FilterType.TONE_CURVE)!!
                )
                list.add(item25)
                // The adapter receives a new ArrayList holding the same items, so later adds or
                // removals on fragment.items do not change the adapter's list.
                fragment.items = list
                val toneList = fragment.items
                // The fragment must be attached to an activity that implements EditorHost; a null
                // activity throws at the non-null assertion.
                fragment.adapter = FilterAdapter(
                    fragment.requireContext(),
                    ArrayList(toneList),
                    fragment.binding.searchRecyclerView,
                    (fragment.activity as EditorHost?)!!
                )
                fragment.binding.searchRecyclerView.adapter = fragment.adapter
                // The activity service reports the device's required GL ES version. Below the
                // fixed threshold the branch throws after the adapter is already attached, and
                // getSser is never reached.
                val activityManager = fragment.activity!!.getSystemService("activity") as ActivityManager
                val configInfo = activityManager.deviceConfigurationInfo
                val openGL20 = configInfo.reqGlEsVersion >= 131072
                if (!openGL20) {
                    throw IllegalStateException("OpenGL ES 2.0 is not supported on this phone.")
                }
                val avatar = GPUImageRenderer(GPUImageFilter())
                if (fragment.avatarBitmap != null) {
                    avatar.setImageBitmap(fragment.avatarBitmap, false)
                }
                // Last step: hands the loaded bitmap, the full item list and the adapter built
                // above to getSser.
                fragment.getSser(
                    fragment.requireContext(),
                    fragment.items,
                    bitmap,
                    fragment.adapter
                )
            }
            else -> {
                // Fallback for any other kind: only the feed's media pager height is resized, and
                // the bitmap itself is not set here.
                val bitmap = resource as Bitmap
                val view = target as ExoPlayerRecyclerView
                val thumbnail = view.viewPager
                // The player view may not have a media pager yet, in which case nothing is
                // resized.
                if (thumbnail != null) {
                    // Same ratio rule as kind 3, applied to the pager's height instead of an image
                    // view.
                    val aspectRatio = bitmap.width.toFloat() / bitmap.height
                    val newHeight = (thumbnail.width / aspectRatio).toInt()
                    val lp = thumbnail.layoutParams
                    lp.height = newHeight
                    thumbnail.layoutParams = lp
                }
            }
        }
    }

    /** A cleared load leaves whatever each kind already applied in place. */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
