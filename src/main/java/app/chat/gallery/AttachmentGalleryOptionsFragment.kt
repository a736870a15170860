/*
 * Builds an options panel for a gallery attachment and wires its buttons to GalleryAction
 * callbacks, which the caller must set on the public fields before the view is created.
 * onCreateView inflates the layout with the themed inflater, checks that the options child exists
 * and stores a binding. onViewCreated then attaches the four listeners and the ownership flag, and
 * onDestroyView drops the binding. If any action is null, or the fragment is being recreated with
 * saved state, no listeners are set and q(false, false) is called instead.
 */
package app.chat.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.actions.GalleryAction
import app.base.BaseListFragment
import app.databinding.StreamUiPickerOptionsBinding
import app.theme.streamThemeInflater
import app.views.ViewFinder
import io.getstream.chat.android.ui.feature.gallery.options.internal.AttachmentGalleryOptionsView

public class AttachmentGalleryOptionsFragment : BaseListFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! uses in onViewCreated
     * depend on running after onCreateView.
     */
    public var binding: StreamUiPickerOptionsBinding? = null
    /**
     * Each action's onConfirm runs when its matching button is tapped; all four must be non-null
     * for any listener to be attached.
     */
    public var replyAction: GalleryAction? = null
    public var deleteAction: GalleryAction? = null
    public var showInChatAction: GalleryAction? = null
    public var saveMediaAction: GalleryAction? = null
    /**
     * Handed to setIsMine on the options view when listeners are wired.
     */
    public var isMine: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = requireContext().streamThemeInflater.inflate(2131558746, container, false)
        // The lookup is nullable, so a layout without this child fails here with a message naming
        // the missing ID rather than later.
        val optionsView = ViewFinder.findChildView(view, 2131361976) as AttachmentGalleryOptionsView?
        if (optionsView == null) {
            val resourceName = view.resources.getResourceName(2131361976)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the inflated root to be a FrameLayout.
        val layout = view as FrameLayout
        binding = StreamUiPickerOptionsBinding(3, layout, optionsView)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be released while the fragment instance stays
        // alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null savedInstanceState or any null action skips all wiring and goes to the else
        // branch.
        if (savedInstanceState == null &&
            replyAction != null &&
            deleteAction != null &&
            showInChatAction != null &&
            saveMediaAction != null
        ) {
            (binding!!.optionsView as AttachmentGalleryOptionsView).setReplyClickListener {
                replyAction?.onConfirm()
            }
            (binding!!.optionsView as AttachmentGalleryOptionsView).setDeleteClickListener {
                deleteAction?.onConfirm()
            }
            (binding!!.optionsView as AttachmentGalleryOptionsView).setShowInChatClickListener {
                showInChatAction?.onConfirm()
            }
            (binding!!.optionsView as AttachmentGalleryOptionsView).setSaveMediaClickListener {
                saveMediaAction?.onConfirm()
            }
            (binding!!.optionsView as AttachmentGalleryOptionsView).setIsMine(isMine)
            (binding!!.root as FrameLayout).setOnClickListener { q(false, false) }
        } else {
            q(false, false)
        }
    }
}
