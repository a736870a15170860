/*
 * Routes many unrelated callbacks through one class: the constructor's kind code picks the branch,
 * and target is cast to the screen or adapter that branch expects, so a mismatched kind and target
 * throws ClassCastException only when the callback fires. Retrofit responses and failures mostly
 * dismiss the target's progress dialog and then update it, for example leaving a story screen,
 * handing an Instagram import to CreateMediaActivity, or appending a page of stories. The same
 * object also acts as a paging listener that inserts a loading placeholder before requesting the
 * next page, as a colour-position listener for CreateStoryActivity, and as a crop callback for
 * FilterActivity.
 */
package app.callbacks2

import app.callbacks.HeaderAdapter

import app.network2.ApiClient

import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import io.sentry.instrumentation.file.SentryFileInputStream
import androidx.profileinstaller.ProfileInstallReceiver
import ui.binding.CreateStoryBinding
import app.callbacks.MediaFeedAdapter
import app.callbacks.PlaybackRunnable
import app.callbacks.PositionListener
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import kotlinx.coroutines.CancellableContinuation
import retrofit2.HttpException
import com.google.android.material.resources.CancelableFontCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.airbnb.lottie.utils.Logger
import app.misc.ToastHelper
import app.misc.setPreviousResult
import androidx.navigation.fragment.NavHostFragment
import androidx.core.graphics.drawable.DrawableCompat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.network.CancellableCallFuture
import retrofit2.CallAdapter
import androidx.profileinstaller.ProfileInstaller
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AdapterListener
import com.google.android.material.internal.CollapsingTextHelper
import app.ui.MediaDetailFragment
import app.ui.StoryMediaFragment
import app.ui.UserListFragment
import app.util2.ChatUtils
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.JsonObject
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.setBitmapLaidOut
import ir.soldevia.hami.activity.CreateMediaActivity
import ir.soldevia.hami.activity.CreateStoryActivity
import ir.soldevia.hami.activity.FilterActivity
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.fragment.AddLinkFragment
import ir.soldevia.hami.fragment.EditMediaFragment
import ir.soldevia.hami.fragment.SavedMediaFragment
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.MetaModel
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.SavedMediaModel
import ir.soldevia.hami.model.StoryListModel
import ir.soldevia.hami.model.StoryModel
import ir.soldevia.hami.model.UserModel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Type
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

// Shared callback: [kind] selects the behaviour, [target] is the object it acts on.
class MultiCallback<T>(val kind: Int, val target: Any?) : Callback<T>, AdapterListener, BitmapCropCallback,
    PositionListener {

    /**
     * Most branches count a call as successful only when the HTTP status is successful and the
     * body parsed to non-null, and some also check an error flag in the body. A body of a
     * different type than the branch casts to throws ClassCastException.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            12 -> {
                val activity = target as StoryViewActivity
                // The dialog closes before any check, so it also closes on error responses; only a
                // clean success leaves the screen through onBackPressed.
                activity.dialog.dismiss()
                val storyDeleteResponse = response.body() as ResponseModel?
                if (response.raw().isSuccessful && storyDeleteResponse != null && !storyDeleteResponse.isError) {
                    activity.onBackPressed()
                }
            }
            16 -> {
                val holder = target as MediaFeedAdapter
                holder.progressDialog.dismiss()
                val response1 = response.body() as ResponseModel?
                if (response.raw().isSuccessful && response1 != null && !response1.isError) {
                    holder.notifyDataSetChanged()
                    // Playback is posted to the main looper, so it runs in a later main-thread
                    // message after this callback and the data-set change notification have
                    // returned.
                    Handler(Looper.getMainLooper()).post(PlaybackRunnable(holder, 1))
                }
            }
            19 -> {
                val uploadResponse = response.body() as JsonObject?
                val successful = response.raw().isSuccessful
                val fragment = target as AddLinkFragment
                // get("error") returns null when the field is missing, so asBoolean then throws;
                // the fields read below must also be present, because asString on a missing field
                // throws as well.
                if (successful && uploadResponse != null && !uploadResponse.get("error").asBoolean) {
                    val intent = Intent(fragment.requireContext(), CreateMediaActivity::class.java)
                    intent.putExtra("instagram", true)
                    val instaData = uploadResponse.getAsJsonObject("data")
                    val link = instaData.get("video").asString
                    val caption = instaData.get("caption").asString
                    intent.putExtra("caption", caption)
                    intent.putExtra("type", instaData.get("type").asString)
                    intent.putExtra("image_link", instaData.get("image_standard").asString)
                    intent.putExtra("thumbnail_link", instaData.get("image_thumbnail").asString)
                    // toString keeps carousel as raw JSON text, so an array or object is passed
                    // through serialized rather than read as a string value.
                    intent.putExtra(
                        "carousel", instaData.get("carousel").toString()
                    )
                    // An empty video link adds no video extras; only a non-empty link sets
                    // video_link and the video flag.
                    if (link.length > 0) {
                        intent.putExtra("video_link", link)
                        intent.putExtra("video", true)
                    }
                    fragment.progressDialog.dismiss()
                    // The result is set before popBackStack, while this fragment is still on the
                    // back stack.
                    fragment.setPreviousResult(intent, "instagram")
                    NavHostFragment.findNavController(fragment).popBackStack()
                } else {
                    // The server message is shown only when the body parsed and carries one; the
                    // dialog closes either way.
                    if (uploadResponse != null && uploadResponse.has("message"))
                        ToastHelper.makeShortTextToast(fragment.requireContext(), uploadResponse.get("message").asString).show()
                    fragment.progressDialog.dismiss()
                }
            }
            21 -> {
                val storyResponse = response.body() as StoryModel?
                val storyFragment = target as StoryMediaFragment
                storyFragment.progressDialog.dismiss()
                if (response.raw().isSuccessful && storyResponse != null) {
                    ToastHelper.makeShortToast(storyFragment.requireContext(), 2132017841).show()
                    // The refresh flag is set only when the host is a StoryViewActivity; under any
                    // other host the fragment just closes.
                    if (storyFragment.activity is StoryViewActivity)
                        (storyFragment.activity as StoryViewActivity).setNeedsRefresh(true)
                    storyFragment.dismiss()
                }
            }
            22 -> {
                val savedMediaModel = response.body() as SavedMediaModel?
                val savedMediaFragment = target as SavedMediaFragment
                savedMediaFragment.progressDialog.dismiss()
                if (response.raw().isSuccessful && savedMediaModel != null) {
                    ToastHelper.makeShortToast(savedMediaFragment.requireContext(), 2132017207).show()
                    savedMediaFragment.clearSelection()
                }
            }
            23 -> {
                val fragment = target as ShowStoryFragment
                fragment.progressDialog.dismiss()
                val story = response.body() as StoryModel?
                if (response.raw().isSuccessful && story != null) {
                    // The loaded story is shown at the position passed in the fragment's
                    // navigation arguments.
                    fragment.storyViewModel.showStory(story, fragment.navArgs.position)
                }
            }
            27 -> {
                val mediaResponse = response.body() as MediaModel?
                val successful = response.raw().isSuccessful
                val fragment = target as EditMediaFragment
                // onMediaSaved gets the data on success and null on every other outcome, including
                // onFailure, so the fragment handles both paths through one method; this branch
                // never dismisses a dialog itself.
                if (successful && mediaResponse != null && mediaResponse.data != null) {
                    fragment.onMediaSaved(mediaResponse.data)
                } else {
                    fragment.onMediaSaved(null)
                }
            }
            else -> {
                // The default branch handles a page of stories for HeaderAdapter; non-successful
                // or empty responses change nothing.
                val responseModel = response.body() as StoryListModel?
                if (response.raw().isSuccessful && responseModel != null) {
                    val meta: MetaModel = responseModel.meta
                    val currentPage = meta.currentPage
                    val lastPage = meta.lastPage
                    val adapter = target as HeaderAdapter
                    // While loading more, the last item is the placeholder; it is removed first,
                    // and notifyItemRemoved uses the new size, which equals the removed index
                    // (size 5, remove index 4, new size 4, notify 4).
                    if (adapter.isLoadingMore) {
                        adapter.isLoadingMore = false
                        val items = adapter.stories
                        items.removeAt(items.size - 1)
                        adapter.notifyItemRemoved(items.size)
                    }
                    adapter.appendItems(responseModel.list)
                    // loadedStoryCount becomes one past the page just received (currentPage 3
                    // gives 4) and maxStoryCount the server's last page.
                    adapter.loadedStoryCount = currentPage + 1
                    adapter.maxStoryCount = lastPage
                }
            }
        }
    }

    /**
     * Network and conversion failures end here; in most branches the dialog closes and a short
     * message may be shown.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            12 -> {
                val activity = target as StoryViewActivity
                activity.dialog.dismiss()
                // The toast uses the dialog's context, which is still available after dismiss.
                ToastHelper.makeShortToast(activity.dialog.context, 2132017663).show()
            }
            16 -> (target as MediaFeedAdapter).progressDialog.dismiss()
            19 -> {
                val fragment = target as AddLinkFragment
                ToastHelper.makeShortToast(fragment.requireContext(), 2132017663).show()
                fragment.progressDialog.dismiss()
            }
            21 -> {
                val storyFragment = target as StoryMediaFragment
                ToastHelper.makeShortToast(storyFragment.requireContext(), 2132017663).show()
                storyFragment.progressDialog.dismiss()
            }
            22 -> (target as SavedMediaFragment).progressDialog.dismiss()
            23 -> {
                (target as ShowStoryFragment).progressDialog.dismiss()
                ChatUtils.logError("erererer", "onFailure: " + t.localizedMessage)
            }
            27 -> {
                (target as EditMediaFragment).onMediaSaved(null)
                ChatUtils.logError("b", "onFailure: " + t.localizedMessage)
            }
            else -> {
                val adapter = target as HeaderAdapter
                if (adapter.isLoadingMore) {
                    val model = adapter.stories
                    val removeElementIndex = model.size - 1
                    // The trailing placeholder is replaced in place by a type 2 item rather than
                    // removed, and isLoadingMore is left set.
                    model.set(removeElementIndex, StoryModel(type = 2))
                    adapter.notifyItemChanged(removeElementIndex)
                }
            }
        }
    }

    override fun onPositionChanged(position: Int) {
        setSelectedColor(position)
    }

    /**
     * i is stored as colorCode and later used directly as the ARGB brush colour, so it must be a
     * colour value, not an index.
     */
    fun setSelectedColor(i: Int) {
        val createStoryActivity: CreateStoryActivity = target as CreateStoryActivity
        createStoryActivity.colorCode = i
        val wrap: Drawable =
            (createStoryActivity.binding as CreateStoryBinding).colorPreview.drawable
        // The preview tint switches between two fixed ARGB values depending on whether the chosen
        // colour equals defaultColor.
        val tint = if (createStoryActivity.colorCode == createStoryActivity.defaultColor) -16777216 else -1
        DrawableCompat.wrap(wrap).setTint(tint)
        val photoEditor = createStoryActivity.photoEditor
        val argb: Int = createStoryActivity.colorCode
        // The editor updates the brush colour only once a drawing view and a shape builder exist.
        // Otherwise only the preview changes.
        photoEditor.brushColor = argb
        // The preview view is recoloured with the raw value i, which equals colorCode at this
        // point.
        createStoryActivity.applyColorToView((createStoryActivity.binding as CreateStoryBinding).colorPreview,
            i)
    }

    /**
     * Both branches append a type 1 placeholder, notify its insertion at the last index, then
     * start the next request; kind 20 delegates to requestPage, while the default branch calls
     * getMediaVisitors with the fragment itself as the callback.
     */
    override fun loadMore() {
        when (kind) {
            20 -> {
                val userListFragment = target as UserListFragment
                // The non-null assertion throws if the adapter is not created yet, so loadMore
                // must arrive only after the list exists.
                val listAdapter = userListFragment.listAdapter!!
                // The placeholder goes into the adapter's own list; the page callback
                // (UserListFragment.onResponse) removes it again.
                val currentData = listAdapter.items
                currentData.add(UserModel(type = 1))
                userListFragment.listAdapter!!.notifyItemInserted(currentData.size - 1)
                userListFragment.requestPage()
            }
            else -> {
                val userListAdapter = target as MediaDetailFragment
                val adapter = userListAdapter.adapter!!
                val pageUserModel = UserModel(type = 1)
                val userList = adapter.users
                userList.add(pageUserModel)
                userListAdapter.adapter!!.notifyItemInserted(userList.size - 1)
                // If media or its id is null, id 0 is requested.
                ApiClient.getService().getMediaVisitors(
                    userListAdapter.media?.id ?: 0
                ).enqueue(userListAdapter)
            }
        }
    }

    /**
     * After a crop, the original bitmap is run through the GL filter and shown in the crop view,
     * then the result uri and output path go to CreateMediaActivity.
     */
    override fun onBitmapCropped(
        resultUri: Uri,
        imageWidth: Int,
        imageHeight: Int
    ) {
        val filterActivity: FilterActivity = target as FilterActivity
        filterActivity.cropView!!.setImageBitmap(
            filterActivity.filterManager!!.applyGlFilter(
                filterActivity.originalBitmap
            )
        )
        // The laid-out flag is cleared before requestLayout, so the next layout pass handles the
        // new bitmap as not yet laid out.
        filterActivity.cropView!!.setBitmapLaidOut(false)
        filterActivity.cropView!!.requestLayout()
        filterActivity.dialog.dismiss()
        val intent: Intent = Intent(filterActivity, CreateMediaActivity::class.java)
        intent.setData(resultUri)
        intent.putExtra("path", filterActivity.cropView!!.imageOutputPath)
        // The result comes back through FilterActivity's onActivityResult with request code 105.
        filterActivity.startActivityForResult(intent, 105)
    }

    /**
     * A failed crop only logs and closes the dialog; no activity is started and the crop view is
     * left unchanged.
     */
    override fun onCropFailure(exception: Throwable) {
        Log.i("ertrtrtrtr", "onCropFailure: " + exception.localizedMessage)
        (target as FilterActivity).dialog.dismiss()
    }

}
