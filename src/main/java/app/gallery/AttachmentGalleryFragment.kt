/*
 * Shows a bottom sheet of media attachments: onCreateView inflates the layout, requires three
 * child views and bundles them into a ComposerBinding held in a nullable field. onViewCreated then
 * sets listeners on the close image and the grid, and feeds the grid every list the view model
 * publishes. The binding is only valid between onCreateView and onDestroyView.
 */
package app.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.media.ActionClickListener
import app.media.DataViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import callbacks.CallbackLambda
import app.ixbevio.callbacks.CallbackDispatcher
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryItem
import io.getstream.chat.android.ui.feature.gallery.overview.MediaAttachmentGridView
import ui.binding.ComposerBinding
import androidx.viewbinding.ViewBindings

public class AttachmentGalleryFragment : BottomSheetDialogFragment() {
    private var binding: ComposerBinding? = null

    // View model scoped to this fragment, created lazily on first access
    private val viewModel: DataViewModel by run {
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // The store, factory and extras providers share one lazily resolved owner, the fragment
        // itself; NONE skips locking, so first access must stay on one thread.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        @Suppress("UNCHECKED_CAST")
        ViewModelLazy(
            DataViewModel::class,
            ViewModelStoreLambda(ownerLazy, 0) as () -> ViewModelStore,
            GalleryLambda(0, this, ownerLazy) as () -> ViewModelProvider.Factory,
            ViewModelStoreLambda(ownerLazy, 1) as () -> CreationExtras,
        )
    }

    var attachmentCallback: Function1<*, *> = CallbackLambda(9)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(2131558738, container, false)
        // id always holds the ID being looked up, so a null lookup reports that view; for example,
        // a found close image but a missing grid reports the grid's resource name.
        var id = 2131362178
        val ivClose = ViewBindings.findChildViewById(inflate, 2131362178) as ImageView?
        if (ivClose != null) {
            id = 2131362777
            val rvMediaAttachments = ViewBindings.findChildViewById(inflate, 2131362777) as MediaAttachmentGridView?
            if (rvMediaAttachments != null) {
                id = 2131363260
                val tvTitle = ViewBindings.findChildViewById(inflate, 2131363260) as TextView?
                if (tvTitle != null) {
                    // The root is cast without a check, so a root that is not a LinearLayout
                    // throws ClassCastException.
                    val linearLayout = inflate as LinearLayout
                    this.binding = ComposerBinding(linearLayout, ivClose, rvMediaAttachments, 2)
                    return linearLayout
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Dropping the binding releases the views, since the fragment can outlive its view
        // hierarchy.
        this.binding = null
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        return 2132083209
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView either sets the binding or throws, so it is non-null when this runs.
        val composerBinding = this.binding!!
        (composerBinding.primaryView as ImageView).setOnClickListener(ActionClickListener(3, this))
        val mediaAttachmentGridView = composerBinding.secondaryView as MediaAttachmentGridView
        mediaAttachmentGridView.setMediaClickListener(CallbackDispatcher(12, this))
        // Observing with the view lifecycle stops updates once the view is destroyed; each emitted
        // state is cast to a list of gallery items.
        @Suppress("UNCHECKED_CAST")
        this.viewModel.state.observe(viewLifecycleOwner, Observer { mediaAttachmentGridView.setAttachments(it as List<AttachmentGalleryItem>) })
    }
}
