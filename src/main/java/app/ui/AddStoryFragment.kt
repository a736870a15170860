/*
 * Shows a story screen with a toolbar and a three-column grid, and lets the user pick a gallery
 * image that is then handed to the story editor activity. Control runs from the permission result
 * to the picker (request 100), from its result to CreateStoryActivity (request 101). The fragment
 * is also the callback for a SavedMediaModel request, whose successful response pops the back
 * stack. The menu field is captured in onViewCreated and must be set before setLoading runs.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.media.ActionClickListener
import app.list.SpacingItemDecoration
import app.misc.MediaUtils
import androidx.fragment.app.Fragment
import app.network2.ApiClient
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity
import ir.soldevia.hami.model.SavedMediaModel
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import ui.binding.ListFrameBinding

class AddStoryFragment: BaseBindingFragment<ListFrameBinding>(SavedMediaBindingInflater2),
    Toolbar.OnMenuItemClickListener, ApiCallback<SavedMediaModel> {

    /**
     * savedMedia chooses the toolbar menu: an id of 0 gets the upload menu, and anything else, a
     * null model included, gets the send menu.
     */
    var savedMedia: SavedMediaModel? = null
    lateinit var menu: Menu
    /**
     * sending is set to true by setLoading(1) and false by setLoading(0); this class never reads
     * it.
     */
    var sending = false

    /**
     * Only 1 and 0 are acted on; any other status leaves the menu and dialog untouched. Status 1
     * swaps the add item for the send item and shows the progress dialog, and 0 reverses both. It
     * dereferences menu, so it must run after onViewCreated has assigned it.
     */
    private fun setLoading(status: Int) {
        when (status) {
            1 -> {
                sending = true
                menu.findItem(R.id.menuSend).isVisible = true
                menu.findItem(R.id.menuAdd).isVisible = false
                progressDialog.show()
            }

            0 -> {
                sending = false
                menu.findItem(R.id.menuSend).isVisible = false
                menu.findItem(R.id.menuAdd).isVisible = true
                progressDialog.dismiss()
            }
        }
    }

    /**
     * onRetry reports loading through the base class's setLoadingState rather than setLoading, so
     * the menu items and sending are not changed.
     */
    override fun onRetry() {
        setLoadingState(true)
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    /**
     * Request code 101 marks the editor launch; onActivityResult here does not react to 101.
     */
    private fun openStoryEditor(localUri: Uri?) {
        val intent = Intent(activity, CreateStoryActivity::class.java)
        intent.data = localUri
        startActivityForResult(intent, 101)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick for request 100 with a non-null Intent moves on; data.data may
        // still be null and is passed along as is.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            openStoryEditor(data.data)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuAdd) {
            // With savedMedia null, savedMedia?.id is null, which differs from 0, so a null model
            // also takes this branch.
            if (savedMedia?.id != 0) {
                setLoading(1)
                val client = ApiClient.getService()
                ApiClient.getService()
                savedMedia?.id
                // No request is built here; this path always fails with a NullPointerException.
                throw NullPointerException()
            }
        }
        // Returning false reports the click as not consumed.
        return false
    }

    override fun onResponse(call: ApiCall<SavedMediaModel>, response: ApiResponse<SavedMediaModel>) {
        // The progress dialog is dismissed on every response, but sending and the menu items stay
        // as they were; only onFailure resets them through setLoading(0).
        val media = response.body() as SavedMediaModel?
        progressDialog.dismiss()
        // The back stack is popped only when the call succeeded with a non-null body and the
        // fragment is still attached to a fragment manager.
        if (response.isSuccessful && media != null && fragmentManager != null) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onFailure(call: ApiCall<SavedMediaModel>, error: Throwable) {
        setLoading(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarView = view.findViewById<Toolbar>(R.id.toolbar)
        val titleView = view.findViewById<View>(R.id.titleView) as TextView
        titleView.setText(R.string.story)
        val subTitleView = view.findViewById<View>(R.id.subtitleView) as TextView
        subTitleView.setText(R.string.upload_only_from_media)
        // The upload item's title is set as HTML with a font colour taken from colorPrimary.
        if (savedMedia?.id == 0) {
            toolbarView.inflateMenu(R.menu.menu_add_story)
            val addMenu = toolbarView.menu.findItem(R.id.menuAdd)
            val title = getString(R.string.upload)
            addMenu.title = Html.fromHtml(
                "<font color=" + ContextCompatHelper.getColor(MyApp.instance, R.color.colorPrimary) +
                        ">" + title + "</font>"
            )
        } else {
            toolbarView.inflateMenu(R.menu.menu_send_video)
            val sendMenuItem: MenuItem = toolbarView.menu.findItem(R.id.menuSend)
            val icon = sendMenuItem.icon
            sendMenuItem.isVisible = false
            // mutate gives the icon its own state, so starting its animation does not touch other
            // users of the same drawable. An IllegalStateException from that step is ignored and
            // the icon is still started, and the cast assumes the send icon is Animatable.
            if (icon != null) {
                try {
                    icon.mutate()
                    sendMenuItem.icon = icon
                } catch (exception: IllegalStateException) {
                }
                (sendMenuItem.icon as Animatable).start()
            }
        }
        menu = toolbarView.menu
        // Whichever menu was inflated, menuAdd is hidden here; only setLoading(0) shows it again.
        menu.findItem(R.id.menuAdd).isVisible = false
        toolbarView.setNavigationIcon(R.drawable.ic_arrow_back_black_18dp)
        toolbarView.setOnMenuItemClickListener(this)
        toolbarView.setNavigationOnClickListener(ActionClickListener(15, this))
        val decorator = SpacingItemDecoration(1)
        binding.searchRecyclerView.addItemDecoration(decorator)
        val layoutManager =
                GridLayoutManager(activity, 3)
        binding.searchRecyclerView.layoutManager = layoutManager
        // The list adapter is never created; setup always ends with a NullPointerException.
        throw NullPointerException()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first permission is checked. On API 22 and below, runtime permissions are
        // granted at install, so the picker opens without the check.
        if (grantResults.isNotEmpty()) {
            val context = requireContext()
            val permission = permissions[0] ?: ""
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ||
                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                MediaUtils.launchImagePicker(this)
            }
        }
    }
}

/** The gallery pick for request 100 (MediaUtils.pickGalleryImage), as this screen names it. */
private fun MediaUtils.launchImagePicker(fragment: Fragment) = pickGalleryImage(fragment)
