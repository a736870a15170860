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
import app.assets.AssetListener
import app.assets.AssetLoader
import ui.binding.CreateStoryBinding
import app.callbacks.MediaFeedAdapter
import app.callbacks.PlaybackRunnable
import app.callbacks.PositionListener
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import kotlinx.coroutines.CancellableContinuation
import app.delegates.AssetDelegate
import retrofit2.HttpException
import app.fab.SizeSpec
import app.fontprovider.ProviderQuery
import com.google.android.material.resources.CancelableFontCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.airbnb.lottie.utils.Logger
import app.media.MediaConstants
import app.misc.ToastHelper
import app.misc.setPreviousResult
import androidx.navigation.fragment.NavHostFragment
import android.widget.Toast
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
import app.state.StateBuffer
import app.sync.GuardedState
import com.google.android.material.internal.CollapsingTextHelper
import app.ui.MediaDetailFragment
import app.ui.StoryMediaFragment
import app.ui.UserListFragment
import app.util2.ChatUtils
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.JsonObject
import com.yalantis.ucrop.callback.BitmapCropCallback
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
class MultiCallback<T>(val kind: Int, val target: Any?) : Callback<T>, CallAdapter<Any?, Any>, OnApplyWindowInsetsListener, ProfileInstaller.DiagnosticsCallback,
    CancelableFontCallback.ApplyFont, AdapterListener, BitmapCropCallback, ListUpdateCallback, SizeSpec,
    PositionListener, ProviderQuery {

    constructor(dispatcher: CallbackDispatcher<*>, hint: io.sentry.hints.i) : this(0, dispatcher)

    constructor(kind: Int) : this(kind, createTarget(kind))

    /**
     * The unstable client may be null when no provider matches the URI. queryProvider and close
     * both allow for that.
     */
    constructor(context: Context, uri: Uri) : this(
        29, context.contentResolver.acquireUnstableContentProviderClient(uri)
    )

    override fun responseType(): Type {
        return target as Type
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            2 -> {
                val successful = response.raw().isSuccessful
                val future = target as CancellableCallFuture<T?>
                // Only a successful HTTP status completes the future with the body. Any other
                // status completes it with an HttpException that wraps the whole response.
                if (successful) future.complete(
                    response.body()
                )
                else future.completeExceptionally(
                    HttpException(response)
                )
            }
            4 -> (target as CancellableContinuation<Response<T>>).resumeWith(Result.success(response))
            12 -> {
                val activity = target as StoryViewActivity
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
                if (response.raw().isSuccessful && response1 != null && response1.isError) {
                    holder.refresh()
                    Handler(Looper.getMainLooper()).post(PlaybackRunnable(holder, 1))
                }
            }
            19 -> {
                val uploadResponse = response.body() as JsonObject?
                val successful = response.raw().isSuccessful
                val fragment = target as AddLinkFragment
                // The "error" field is read with asBoolean, so the body must contain it. The
                // "data" fields read below must likewise be present and non-null.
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
                    intent.putExtra(
                        "carousel", instaData.get("carousel").toString()
                    )
                    // An empty "video" string means there is no video, so both video extras are
                    // left out and the receiver sees no video flag.
                    if (link.length > 0) {
                        intent.putExtra("video_link", link)
                        intent.putExtra("video", true)
                    }
                    fragment.progressDialog.dismiss()
                    // The result is stored for the previous destination before popping, so it is
                    // already set when that screen resumes.
                    fragment.setPreviousResult(intent, "instagram")
                    NavHostFragment.findNavController(fragment).popBackStack()
                } else {
                    // On failure the server's message is shown only if the body exists and has
                    // one. The loading dialog is dismissed either way.
                    if (uploadResponse != null && uploadResponse.has("message"))
                        ToastHelper.makeToast(Toast.LENGTH_SHORT, fragment.requireContext(), uploadResponse.get("message").asString).show()
                    fragment.progressDialog.dismiss()
                }
            }
            21 -> {
                val storyResponse = response.body() as StoryModel?
                val storyFragment = target as StoryMediaFragment
                storyFragment.progressDialog.dismiss()
                // The dialogs are dismissed before the status is checked, so they close whatever
                // the outcome.
                if (response.raw().isSuccessful && storyResponse != null) {
                    ToastHelper.makeToastWithDuration(storyFragment.requireContext(), 2132017841, Toast.LENGTH_SHORT).show()
                    // Only a StoryViewActivity host is told to refresh. Other hosts just see the
                    // fragment dismissed.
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
                    ToastHelper.makeToastWithDuration(savedMediaFragment.requireContext(), 2132017207, Toast.LENGTH_SHORT).show()
                    savedMediaFragment.clearSelection()
                }
            }
            23 -> {
                val fragment = target as ShowStoryFragment
                fragment.progressDialog.dismiss()
                val story = response.body() as StoryModel?
                if (response.raw().isSuccessful && story != null) {
                    fragment.storyViewModel.showStory(story, fragment.navArgs.position)
                }
            }
            27 -> {
                val mediaResponse = response.body() as MediaModel?
                val successful = response.raw().isSuccessful
                val fragment = target as EditMediaFragment
                // Any unsuccessful status, empty body or missing data is reported as null, the
                // same signal the failure path sends.
                if (successful && mediaResponse != null && mediaResponse.data != null) {
                    fragment.onMediaSaved(mediaResponse.data)
                } else {
                    fragment.onMediaSaved(null)
                }
            }
            else -> {
                val responseModel = response.body() as StoryListModel?
                if (response.raw().isSuccessful && responseModel != null) {
                    val meta: MetaModel = responseModel.meta
                    val currentPage = meta.currentPage
                    val lastPage = meta.lastPage
                    val adapter = target as HeaderAdapter
                    // While a page is loading, the last list item is the loading row. It is
                    // removed before the new items are appended, so the new page starts right
                    // after the real items.
                    if (adapter.isLoadingMore) {
                        adapter.isLoadingMore = false
                        val items = adapter.stories
                        items.removeAt(items.size - 1)
                        // After removeAt the list is one item shorter, so items.size is the index
                        // the removed row used to have.
                        adapter.notifyItemRemoved(items.size)
                    }
                    adapter.appendItems(responseModel.list)
                    // The next request asks for the page after the one the server reported, not
                    // one past the page requested locally.
                    adapter.loadedStoryCount = currentPage + 1
                    adapter.maxStoryCount = lastPage
                }
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            2 -> (target as CancellableCallFuture<T?>).completeExceptionally(
                t
            )
            4 -> {
                // The throwable is wrapped as a failure result so the continuation resumes through
                // the same call as on success.
                val failure = Result.failure<Response<T>>(t)
                (target as CancellableContinuation<Response<T>>).resumeWith(failure)
            }
            12 -> {
                val activity = target as StoryViewActivity
                activity.dialog.dismiss()
                ToastHelper.makeToastWithDuration(activity.dialog.context, 2132017663, Toast.LENGTH_SHORT).show()
            }
            16 -> (target as MediaFeedAdapter).progressDialog.dismiss()
            19 -> {
                val fragment = target as AddLinkFragment
                ToastHelper.makeToastWithDuration(fragment.requireContext(), 2132017663, Toast.LENGTH_SHORT).show()
                fragment.progressDialog.dismiss()
            }
            21 -> {
                val storyFragment = target as StoryMediaFragment
                ToastHelper.makeToastWithDuration(storyFragment.requireContext(), 2132017663, Toast.LENGTH_SHORT).show()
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
                    // On failure the loading row is replaced in place by an item of view type 2
                    // rather than removed, so the list keeps its length and only that position is
                    // rebound.
                    model.set(removeElementIndex, StoryModel(type = 2))
                    adapter.notifyItemChanged(removeElementIndex)
                }
            }
        }
    }

    override fun onResultReceived(keycode: Int, intent: Any?) {
        val resultString: String = when (keycode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with the supplied throwable as cause. All other
        // codes, including unknown ones that map to an empty string, are logged at debug level.
        if (keycode != 6 && keycode != 7 && keycode != 8) {
            Log.d("ProfileInstaller", resultString)
        } else {
            // For these codes the serializable argument is cast to Throwable and may be null.
            ChatUtils.logErrorWithCause("ProfileInstaller", resultString, intent as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(keycode)
    }

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * The call is enqueued right away, and the returned future completes from the dispatcher's
     * callback.
     */
    override fun adapt(call: Call<Any?>): Any {
        val future = CancellableCallFuture<Response<Any?>>(call)
        call.enqueue(CallbackDispatcher<Any?>(kind = 3, target = future))
        return future
    }

    override fun apply(style: Typeface) {
        val cedisdynamicFont: CollapsingTextHelper = target as CollapsingTextHelper
        // The helper runs a layout pass only when the collapsed typeface actually changed.
        cedisdynamicFont.setCollapsedTypeface(style)
    }

    override fun getButtonHeight(): Int = (target as ExtendedFloatingActionButton).measuredHeight

    fun getAssetLoader(): AssetLoader {
        return target as AssetLoader
    }

    fun getAssetDelegate(): AssetDelegate? = null

    fun getInstanceId(): UUID {
        return MediaConstants.DEFAULT_UUID
    }

    fun getDefaultVersion(): Int = 1

    /**
     * A value of -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
     */
    override fun createWrapLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(-2, -2)

    override fun getExtraPaddingEnd(): Int = (target as ExtendedFloatingActionButton).O

    override fun getExtraPaddingStart(): Int = (target as ExtendedFloatingActionButton).N

    /**
     * The width leaves out the collapsed padding on both sides and adds the extra start and end
     * padding. For example, a measured 200 with padding 16, start 8 and end 8 gives 200 - 32 + 16
     * = 184.
     */
    override fun getButtonWidth(): Int = (target as ExtendedFloatingActionButton).measuredWidth - (target as ExtendedFloatingActionButton).collapsedPadding * 2 + (target as ExtendedFloatingActionButton).N + (target as ExtendedFloatingActionButton).O

    @Throws(IOException::class)
    fun parseLottieComposition(context: Context, url: String, stream: InputStream, contentType: String?, contentType2: String?): LottieResult<LottieComposition> {
        // A missing content type is treated as plain JSON, so the checks below fall through to the
        // JSON branch unless the URL itself says otherwise.
        val effectiveContentType = contentType ?: "application/json"
        val isZip = effectiveContentType.contains("application/zip")
        val dispatcher: CallbackDispatcher<*> = target as CallbackDispatcher<*>
        // Caching depends only on whether the second content type argument is non-null. Its value
        // is never read.
        val cacheEnabled = contentType2 != null
        val type: FileExtension
        val compositionResult: LottieResult<LottieComposition>
        // Zip is chosen when any zip content type matches or the URL path, with its query string
        // cut at the first "?", ends in ".lottie"; for example "a/b.lottie?v=2" counts as zip.
        if (!isZip && !effectiveContentType.contains("application/x-zip") && !effectiveContentType.contains(
                "application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")) {
            // Gzip is tested only after zip is ruled out, so a response matching both is read as
            // zip. The ".tgs" suffix is tested on the path without the query string.
            if (!effectiveContentType.contains("application/gzip") && !effectiveContentType.contains(
                    "application/x-gzip") && !url.split("?")[0].endsWith(".tgs")) {
                Logger.debug("Received json response.")
                type = FileExtension.JSON
                // When caching, the stream is first written to a cache file and then parsed from
                // that file, so the source stream is consumed by the write and not read twice.
                compositionResult = if (cacheEnabled) {
                    val file = dispatcher.writeTempCacheFile(url, stream, type)
                    val absolutePath = file.absolutePath
                    val json = SentryFileInputStream.Factory.create(FileInputStream(absolutePath), absolutePath)
                    LottieCompositionFactory.fromJsonInputStreamSync(json, url)
                } else {
                    // Without caching the composition gets a null cache key, so it is not tied to
                    // the URL.
                    LottieCompositionFactory.fromJsonInputStreamSync(stream, null)
                }
            } else {
                Logger.debug("Handling gzip response.")
                type = FileExtension.GZIP
                compositionResult = if (cacheEnabled) {
                    val file = dispatcher.writeTempCacheFile(url, stream, type)
                    LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(SentryFileInputStream.Factory.create(FileInputStream(file), file)), url)
                } else {
                    LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(stream), null)
                }
            }
        } else {
            Logger.debug("Handling zip response.")
            type = FileExtension.ZIP
            compositionResult = if (cacheEnabled) {
                val file = dispatcher.writeTempCacheFile(url, stream, type)
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(SentryFileInputStream.Factory.create(FileInputStream(file), file)), url)
            } else {
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(stream), null)
            }
        }
        // The temporary cache file is promoted only when parsing produced a value, so a failed
        // parse leaves the ".temp" file in place and never serves it as a finished entry.
        if (cacheEnabled && compositionResult.value != null) {
            val fileName: String = CallbackDispatcher.cacheFileName(url, type, true)
            val input: File = File(dispatcher.cacheDirectory(), fileName)
            // Removing ".temp" from the full path gives the final cache name; for example
            // "x.json.temp" becomes "x.json". Every occurrence of ".temp" in the path is removed,
            // including any in directory names.
            val overwriteFile: String = input.absolutePath.replace(".temp", "")
            val output: File = File(overwriteFile)
            val renamed = input.renameTo(output)
            Logger.debug("Copying temp file to real file (" + output.toString() + ")")
            // A failed rename is only logged. The parsed result is still returned, so the caller
            // gets the composition even when the cache entry is not finalised.
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + input.absolutePath + " to " + output.absolutePath + ".")
            }
        }
        return compositionResult
    }

    override fun onPositionChanged(position: Int) {
        setSelectedColor(position)
    }

    fun setSelectedColor(i: Int) {
        val createStoryActivity: CreateStoryActivity = target as CreateStoryActivity
        createStoryActivity.colorCode = i
        val wrap: Drawable =
            (createStoryActivity.binding as CreateStoryBinding).colorPreview.drawable
        // -16777216 is opaque black and -1 is opaque white. The preview is tinted black only when
        // the default colour is selected.
        val tint = if (createStoryActivity.colorCode == createStoryActivity.defaultColor) -16777216 else -1
        DrawableCompat.wrap(wrap).setTint(tint)
        val photoEditor = createStoryActivity.photoEditor
        val argb: Int = createStoryActivity.colorCode
        // The editor updates the brush colour only once a drawing view and a shape builder exist.
        // Otherwise only the preview changes.
        photoEditor.brushColor = argb
        createStoryActivity.applyColorToView((createStoryActivity.binding as CreateStoryBinding).colorPreview,
            i)
    }

    override fun loadMore() {
        when (kind) {
            20 -> {
                val userListFragment = target as UserListFragment
                val listAdapter = userListFragment.listAdapter!!
                val currentData = ArrayList(listAdapter.items)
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
                // When the media has no id, 0 is sent as the id.
                ApiClient.getService().getMediaVisitors(
                    userListAdapter.media?.id ?: 0
                ).enqueue(userListAdapter)
            }
        }
    }

    /**
     * A null client, which an unstable acquire can return, gives a null cursor instead of an
     * exception. A RemoteException also yields null after logging.
     */
    override fun queryProvider(uri: Uri, projection: Array<String>?, selection: Array<String>?): Cursor? {
        val contentProviderClient = target as ContentProviderClient?
        return if (contentProviderClient != null) {
            try {
                // The selection is fixed to "query = ?", so the selection array supplies the
                // single argument.
                contentProviderClient.query(uri, projection, "query = ?", selection, null, null)
            } catch (e: RemoteException) {
                ChatUtils.logWarningWithCause("FontsProvider", "Unable to query the content provider", e)
                null
            }
        } else {
            null
        }
    }

    /**
     * The client is released once here. Queries made after close are not guarded.
     */
    override fun close() {
        val contentProviderClient = target as ContentProviderClient?
        contentProviderClient?.release()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout: CoordinatorLayout = target as CoordinatorLayout
        // Work is skipped when the same insets arrive again, which avoids repeated layout
        // requests.
        if (coordinatorLayout.B != insets) {
            coordinatorLayout.B = insets
            val hasTopSystemWindowInset: Boolean = insets.systemWindowInsetTop > 0
            coordinatorLayout.C = hasTopSystemWindowInset
            // The view skips drawing only when there is no top inset to draw behind and no
            // background.
            coordinatorLayout.setWillNotDraw(
                hasTopSystemWindowInset.xor(true) && coordinatorLayout.background == null
            )
            val windowBounds: WindowInsetsCompat = insets
            if (!windowBounds.isConsumed) {
                // Stops at the first child whose behavior consumed the insets.
                for (i2 in 0 until coordinatorLayout.childCount) {
                    val child: View = coordinatorLayout.getChildAt(i2)
                    if (child.fitsSystemWindows && (child.layoutParams as CoordinatorLayout.LayoutParams).behavior != null && windowBounds.isConsumed) {
                        break
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    override fun onBitmapCropped(
        resultUri: Uri,
        imageWidth: Int,
        imageHeight: Int
    ) {
        val filterActivity: FilterActivity = target as FilterActivity
        // The filtered original bitmap is put back in the crop view and marked as not laid out, so
        // the next layout pass measures it again.
        filterActivity.cropView!!.setImageBitmap(
            filterActivity.filterManager!!.applyGlFilter(
                filterActivity.originalBitmap
            )
        )
        filterActivity.cropView!!.setBitmapLaidOut(false)
        filterActivity.cropView!!.requestLayout()
        filterActivity.dialog.dismiss()
        val intent: Intent = Intent(filterActivity, CreateMediaActivity::class.java)
        intent.setData(resultUri)
        intent.putExtra("path", filterActivity.cropView!!.imageOutputPath)
        // The CreateMediaActivity result comes back with request code 105.
        filterActivity.startActivityForResult(intent, 105)
    }

    override fun onCropFailure(exception: Throwable) {
        Log.i("ertrtrtrtr", "onCropFailure: " + exception.localizedMessage)
        (target as FilterActivity).dialog.dismiss()
    }

    override fun onChanged(start: Int, count: Int, payload: Any?) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeChanged(start, count, payload)
    }

    fun reset(reset: AssetListener?) {
    }

    fun removeListener(removeListener: AssetListener?) {
    }

    override fun onMoved(start: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemMoved(start, count)
    }

    override fun onInserted(start: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeInserted(start, count)
    }

    override fun onRemoved(start: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(start, count)
    }

    fun isCached(url: String?): Boolean = false

    companion object {
        // Target for instances built from a kind alone.
        private fun createTarget(kind: Int): Any = when (kind) {
            // Kinds 14 and 18 get their own targets. Every other kind gets a guarded state with
            // two buffers and a shared lock.
            14 -> io.sentry.hints.i(0)
            18 -> HashSet<Any?>()
            else -> {
                val state = GuardedState()
                state.primary = StateBuffer()
                state.secondary = StateBuffer()
                state.lock = ReentrantLock()
                state
            }
        }
    }
}
