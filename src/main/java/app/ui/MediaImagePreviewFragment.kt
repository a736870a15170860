package app.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ThumbnailListener
import app.target.LoadTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import ui.binding.PhotoFilterBinding

/**
 * Shows the picked bitmap and a horizontal list of filter thumbnails.
 */
class MediaImagePreviewFragment : BaseBindingFragment(PhotoFilterBindingInflater) {
    var adapter: ThumbnailListener? = null
    var items: ArrayList<Any> = ArrayList<Any>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(activity)
        // Orientation 0 makes the filter list scroll horizontally.
        linearLayoutManager.n1(0)
        (getBinding() as PhotoFilterBinding).rvFilters.layoutManager = linearLayoutManager
        val requestBuilder = Glide.with(requireContext()).m().load(avatarBitmap)
        val diskCacheStrategy = d3.j_2.b
        val options = requestBuilder.apply(t3.e_2().g(diskCacheStrategy) as t3.e_2).j() as RequestBuilder<*>
        // Thumbnails are loaded at 108 dp converted to pixels; at density 2.0 that is 216 by 216.
        val size = (108 * Resources.getSystem().displayMetrics.density).toInt()
        val sizedRequest = options.o(size, size) as RequestBuilder<*>
        sizedRequest.J(LoadTarget(7, this), sizedRequest)
    }

    var avatarBitmap: Bitmap? = null
}
