/*
 * Shows a horizontal strip of filter thumbnails for avatarBitmap. When the view is created, it
 * loads that bitmap through Glide with no disk caching, center-cropped to a square, and hands the
 * result to an ImageLoadTarget of kind 7 together with this fragment. getSser renders each filter
 * in items over a bitmap and then refreshes the adapter.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.FilterAdapter as ThumbnailListener
import app.story.ImageLoadTarget as LoadTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ir.soldevia.hami.model.ThumbnailItem
import jp.co.cyberagent.android.gpuimage.GPUImage
import ui.binding.ListFrameBinding

class MediaImagePreviewFragment : BaseBindingFragment<ListFrameBinding>(PhotoFilterBindingInflater) {
    var adapter: ThumbnailListener? = null
    var items: ArrayList<ThumbnailItem> = ArrayList<ThumbnailItem>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(activity)
        // 0 is the horizontal orientation of LinearLayoutManager.
        linearLayoutManager.orientation = 0
        (binding as ListFrameBinding).searchRecyclerView.layoutManager = linearLayoutManager
        val requestBuilder = Glide.with(requireContext()).asBitmap().load(avatarBitmap)
        val diskCacheStrategy = DiskCacheStrategy.NONE
        val options = requestBuilder.apply(RequestOptions().diskCacheStrategy(diskCacheStrategy)).centerCrop()
        // 108 density-independent pixels converted to pixels, for example 216 at density 2.0, and
        // used for both sides.
        val size = (108 * Resources.getSystem().displayMetrics.density).toInt()
        val sizedRequest = options.override(size, size)
        sizedRequest.into(LoadTarget<Bitmap>(7, this))
    }

    var avatarBitmap: Bitmap? = null

    /**
     * Renders every filter of [items] over [bitmap] into the item's thumbnail image, then lets
     * [adapter] show them.
     */
    fun getSser(context: Context, items: ArrayList<ThumbnailItem>, bitmap: Bitmap, adapter: ThumbnailListener?) {
        val gpuImage = GPUImage(context)
        for (item in items) {
            // The source is reset for every item, so each filter works on the original bitmap
            // rather than on the previous result; an item without a filter reuses the filter from
            // the item before it.
            gpuImage.setImage(bitmap)
            item.filter?.let { gpuImage.setFilter(it) }
            item.image = gpuImage.bitmapWithFilterApplied
        }
        adapter?.notifyDataSetChanged()
    }
}
