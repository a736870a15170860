/*
 * Shows one attachment image in a zoomable photo view, binding the inflated layout by hand into an
 * ItemHeaderBinding. After the view exists, it loads the URL from its arguments through
 * MediaLoader. The onStart and onSuccess callbacks swap the visibility of two child views. Taps on
 * the photo reach imageClickListener through ActionClickListener kind 0. The binding is non-null
 * only between onCreateView and onDestroyView.
 */
package app.media

import ir.soldevia.hami.R
import ui.binding.ItemHeaderBinding
import app.chat.ChatProviderFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.imageloader.MediaLoader
import io.getstream.photoview.PhotoView

class ImageFragment : Fragment() {

    var binding: ItemHeaderBinding? = null

    /**
     * Read from the "image_url" argument on first access, which is in onViewCreated.
     * requireArguments throws if the fragment was created without arguments.
     */
    val imageUrl: Lazy<Any?> = lazy(ImageViewerActions(this, 0))

    /**
     * Default callback until AttachmentPagerAdapter assigns its own. It is read at tap time, so a
     * later assignment still takes effect.
     */
    var imageClickListener: Function0<Unit> = ChatProviderFactory(1)

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated without a parent; the fragment machinery attaches the returned root.
        val root = inflater.inflate(R.layout.attachment_image_item, null, false)

        val photoView =
            ViewBindings.findChildViewById<PhotoView>(root, R.id.ivState)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.ivState)
                )

        val header =
            ViewBindings.findChildViewById<ImageView>(root, R.id.channelInfo)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.channelInfo)
                )

        val body =
            ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.progressBar)
                )

        val layout = root as ConstraintLayout

        binding = ItemHeaderBinding(
            layout,
            photoView,
            header,
            body,
            8
        )

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy once the view is destroyed, while the lazily read URL stays
        // cached on the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val loadState = binding!!
        val photoView = loadState.mainView as PhotoView

        MediaLoader.load(
            imageView = photoView,
            data = imageUrl.value as String?,
            onStart = ImageViewerActions(this, 1),
            onSuccess = ImageViewerActions(this, 2)
        )

        photoView.setOnClickListener(
            ActionClickListener(0, this)
        )
    }
}
