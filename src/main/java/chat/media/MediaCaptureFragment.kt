/*
 * Shows a capture button whose icon, text and text style come from a MediaStyle, and connects it
 * to an activity-result launcher that captures media and reports the outcome to a CaptureListener.
 * onCreateView builds the binding. onViewCreated styles the header, registers the launcher and
 * starts the permission step. onDestroyView unregisters the launcher and drops the binding. The
 * launcher's result goes to SwitchingDelegate kind 0, which turns the captured file into an
 * attachment list for the listener. requestCapturePermission either hands off to
 * MediaPermissionHelper or, when no check is needed, hides the button container and launches
 * capture at once.
 */
package chat.media

import activityresult.ResultLauncher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import binding.CaptureButtonBinding
import binding.FragmentBinding
import capture.CaptureListener
import clicks.ClickAction
import contracts.CaptureMediaType
import contracts.MediaCaptureContract
import errors.UnmatchedBranchException
import app.permission.MediaPermissionHelper
import references.MethodReference
import styles.MediaStyle
import support.ViewSupport
import theming.ThemedInflater
import values.NoValue

class MediaCaptureFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses below assume they run while
     * the view exists.
     */
    var binding: FragmentBinding? = null
    /**
     * Registered in onViewCreated; stays null when the fragment has no activity, and launch is
     * then skipped.
     */
    var captureLauncher: ResultLauncher? = null
    /**
     * Read by the kind 0 result callback each time a capture result arrives; while it is null,
     * results reach no one.
     */
    var listener: CaptureListener? = null
    /**
     * Must be assigned before onViewCreated, or the header is left unstyled and no launcher is
     * registered.
     */
    lateinit var style: MediaStyle
    val permissionHelper = MediaPermissionHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val view = ThemedInflater.from(context).inflate(2131558743, container, false)
        // The header child is required: when it is absent, the resource name for its ID is looked
        // up so the NullPointerException names it.
        val headerView = ViewSupport.findChildViewById(view, 2131362503)
        if (headerView == null) {
            val resourceName = view.resources.getResourceName(2131362503)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val header = CaptureButtonBinding.bind(headerView)
        // The inflated root is assumed to be a ConstraintLayout; any other root type fails with
        // ClassCastException.
        val layout = view as ConstraintLayout
        binding = FragmentBinding(2, layout, header)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val launcher = captureLauncher
        if (launcher != null) {
            // Unregistered before the binding goes, since each onViewCreated registers a new
            // launcher under the same key.
            launcher.unregister()
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::style.isInitialized) {
            val header = binding!!.header as CaptureButtonBinding
            val icon = header.icon as ImageView
            icon.setImageDrawable(style.captureIcon)
            val text = style.captureText
            val label = header.label as TextView
            label.text = text
            com.bumptech.glide.c_2.D(label, style.captureTextStyle)
            label.setOnClickListener(ClickAction(1, this))
            var launcher: ResultLauncher? = null
            val activity = activity
            if (activity != null) {
                val registry = activity.activityResultRegistry
                if (registry != null) {
                    // Maps by ordinal: 0 to PHOTO, 1 to VIDEO, 2 to PHOTO_AND_VIDEO; any further
                    // ordinal throws UnmatchedBranchException.
                    val mediaType = when (style.captureMode.ordinal) {
                        0 -> CaptureMediaType.PHOTO
                        1 -> CaptureMediaType.VIDEO
                        2 -> CaptureMediaType.PHOTO_AND_VIDEO
                        else -> throw UnmatchedBranchException(0)
                    }
                    // Results for this key arrive at SwitchingDelegate kind 0, with this fragment
                    // as its target.
                    launcher = registry.register(
                        "capture_media_request_key",
                        MediaCaptureContract(mediaType),
                        SwitchingDelegate(0, this)
                    )
                }
            }
            captureLauncher = launcher
            // Runs only after the launcher is stored, because the no-check path launches it
            // straight away.
            requestCapturePermission()
        }
    }

    fun requestCapturePermission() {
        val context = requireContext()
        val permissionHelper = permissionHelper
        // When a check is needed, the helper receives the root view and method references named
        // onPermissionDenied and onPermissionGranted, and the early return skips hiding the
        // button.
        if (MediaPermissionHelper.needsPermissionCheck(context)) {
            val root = binding!!.root as ConstraintLayout
            permissionHelper.checkPermissions(
                root,
                MethodReference(0, this, MediaCaptureFragment::class.java, "onPermissionDenied", "onPermissionDenied()V", 0, 3),
                MethodReference(0, this, MediaCaptureFragment::class.java, "onPermissionGranted", "onPermissionGranted()V", 0, 4)
            )
            return
        }
        hideCaptureButton()
    }

    fun hideCaptureButton() {
        val binding = binding
        // Visibility 8 is View.GONE, so the whole container leaves the layout before capture is
        // launched.
        if (binding != null) {
            ((binding.header as CaptureButtonBinding).container as LinearLayout).visibility = 8
            val launcher = captureLauncher
            if (launcher != null) {
                // The contract takes no input, so NoValue.INSTANCE is passed.
                launcher.launch(NoValue.INSTANCE)
            }
        }
    }
}
