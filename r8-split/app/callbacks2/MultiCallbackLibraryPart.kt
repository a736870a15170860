/*
 * Implements many unrelated callback interfaces in one class, where the constructor's kind and the
 * untyped target decide what each method does. Retrofit results go one of two ways: kind 2
 * completes a CancellableCallFuture and kind 4 resumes a coroutine continuation, while adapt wraps
 * each call in a new future and enqueues a CallbackDispatcher for it. Most other methods cast
 * target to one fixed type, such as a profile receiver, a font helper, a floating action button, a
 * provider client, a CoordinatorLayout or a RecyclerView adapter. An instance must therefore be
 * built with the target its caller expects, or the cast throws ClassCastException. The Lottie
 * parser is the one large routine: it picks a format from the content type or URL, can stage the
 * bytes in a temp cache file through the dispatcher target, and renames that file once parsing
 * succeeds.
 */
package app.callbacks2

// Split off app.callbacks2.MultiCallback (an R8 merge of many callback classes). Left out of the
// build: these members are library code that the libraries hold themselves (retrofit's
// CompletableFuture call adapter and suspend await callbacks, kinds 2 and 4; androidx
// profileinstaller's diagnostics; Material's CollapsingTextHelper font callback and
// ExtendedFloatingActionButton Size; Lottie's network fetch parsing and asset hooks; androidx core's
// fonts provider query; CoordinatorLayout's window-insets listener; RecyclerView's
// AdapterListUpdateCallback; sentry hints) and the constructors of those kinds. No app code calls
// them. The app's retrofit callbacks, list load-more, story colour picker and crop result stay in
// MultiCallback.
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
class MultiCallbackLibraryPart<T>(val kind: Int, val target: Any?) : Callback<T>, CallAdapter<Any?, Any>, OnApplyWindowInsetsListener, ProfileInstaller.DiagnosticsCallback,
    CancelableFontCallback.ApplyFont, ListUpdateCallback, SizeSpec, ProviderQuery {

    /**
     * Sets kind 0 and uses the dispatcher itself as target, which is the CallbackDispatcher that
     * parseLottieComposition casts target to.
     */
    constructor(dispatcher: CallbackDispatcher<*>, hint: io.sentry.hints.i) : this(0, dispatcher)

    /**
     * The target comes from createTarget, so its type depends only on kind.
     */
    constructor(kind: Int) : this(kind, createTarget(kind))

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the URI, so
     * target may be null here; queryProvider and close both check for that.
     */
    constructor(context: Context, uri: Uri) : this(
        29, context.contentResolver.acquireUnstableContentProviderClient(uri)
    )

    /**
     * Valid only when the instance was built with a java.lang.reflect.Type as target; any other
     * target throws ClassCastException.
     */
    override fun responseType(): Type {
        return target as Type
    }

    /**
     * Kinds other than 2 and 4 ignore the response.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            2 -> {
                // OkHttp counts a response as successful only for status codes 200 to 299, so a
                // 304 or 404 goes to the exceptional branch.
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
            // Resumes with the whole response whatever its status, so the suspended caller must
            // check the status itself.
            4 -> (target as CancellableContinuation<Response<T>>).resumeWith(Result.success(response))
        }
    }

    /**
     * Mirrors onResponse: kind 2 fails the future and kind 4 resumes the continuation with the
     * throwable, while any other kind drops the error.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            2 -> (target as CancellableCallFuture<T?>).completeExceptionally(
                t
            )
            4 -> {
                val failure = Result.failure<Response<T>>(t)
                (target as CancellableContinuation<Response<T>>).resumeWith(failure)
            }
        }
    }

    /**
     * Maps the result code to its constant name for logging. Code 9 and any unknown code produce
     * an empty message.
     */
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
        // Codes 6, 7 and 8 are logged as errors with intent cast to a Throwable, which may be
        // null. All other codes are logged at debug level.
        if (keycode != 6 && keycode != 7 && keycode != 8) {
            Log.d("ProfileInstaller", resultString)
        } else {
            ChatUtils.logErrorWithCause("ProfileInstaller", resultString, intent as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(keycode)
    }

    /**
     * Ignores both code and data and logs the same diagnostic line on every call.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Returns the future at once. The call runs asynchronously, and the kind-3 dispatcher holds
     * the future, so the future is settled later from the call's callback.
     */
    override fun adapt(call: Call<Any?>): Any {
        val future = CancellableCallFuture<Response<Any?>>(call)
        call.enqueue(CallbackDispatcher<Any?>(kind = 3, target = future))
        return future
    }

    /**
     * Casts target to CollapsingTextHelper, so only an instance built around that helper can
     * receive the font.
     */
    override fun apply(style: Typeface) {
        val cedisdynamicFont: CollapsingTextHelper = target as CollapsingTextHelper
        // The helper runs a layout pass only when the collapsed typeface actually changed.
        cedisdynamicFont.setCollapsedTypeface(style)
    }

    /**
     * Measured height is 0 until the button has gone through a measure pass.
     */
    override fun getButtonHeight(): Int = (target as ExtendedFloatingActionButton).measuredHeight

    fun getAssetLoader(): AssetLoader {
        return target as AssetLoader
    }

    /**
     * Always returns null.
     */
    fun getAssetDelegate(): AssetDelegate? = null

    /**
     * Every instance returns the same constant UUID.
     */
    fun getInstanceId(): UUID {
        return MediaConstants.DEFAULT_UUID
    }

    /**
     * Always 1, whatever the kind.
     */
    fun getDefaultVersion(): Int = 1

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the params wrap content in both dimensions.
     */
    override fun createWrapLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(-2, -2)

    /**
     * Reads the button's O field as is; getButtonWidth adds the same value.
     */
    override fun getExtraPaddingEnd(): Int = (target as ExtendedFloatingActionButton).O

    override fun getExtraPaddingStart(): Int = (target as ExtendedFloatingActionButton).N

    /**
     * Takes the two collapsed paddings off the measured width and adds N and O. For example, width
     * 200, collapsedPadding 16, N 8 and O 8 give 200 - 32 + 16 = 184.
     */
    override fun getButtonWidth(): Int = (target as ExtendedFloatingActionButton).measuredWidth - (target as ExtendedFloatingActionButton).collapsedPadding * 2 + (target as ExtendedFloatingActionButton).N + (target as ExtendedFloatingActionButton).O

    @Throws(IOException::class)
    fun parseLottieComposition(context: Context, url: String, stream: InputStream, contentType: String?, contentType2: String?): LottieResult<LottieComposition> {
        // A missing content type is treated as JSON.
        val effectiveContentType = contentType ?: "application/json"
        val isZip = effectiveContentType.contains("application/zip")
        val dispatcher: CallbackDispatcher<*> = target as CallbackDispatcher<*>
        // Only whether contentType2 is non-null matters here: it turns on staging the stream in a
        // temp cache file.
        val cacheEnabled = contentType2 != null
        val type: FileExtension
        val compositionResult: LottieResult<LottieComposition>
        // Zip is chosen when the content type names any zip type, or when the URL path before the
        // first "?" ends in ".lottie". For example, "anim.lottie?v=2" splits to "anim.lottie" and
        // is handled as zip.
        if (!isZip && !effectiveContentType.contains("application/x-zip") && !effectiveContentType.contains(
                "application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")) {
            // Gzip is chosen for a gzip content type or a path ending in ".tgs"; anything else
            // falls through to plain JSON.
            if (!effectiveContentType.contains("application/gzip") && !effectiveContentType.contains(
                    "application/x-gzip") && !url.split("?")[0].endsWith(".tgs")) {
                Logger.debug("Received json response.")
                type = FileExtension.JSON
                compositionResult = if (cacheEnabled) {
                    // The whole stream is first written to a temp file and then parsed from that
                    // file, with the URL passed as the cache key.
                    val file = dispatcher.writeTempCacheFile(url, stream, type)
                    val absolutePath = file.absolutePath
                    val json = SentryFileInputStream.Factory.create(FileInputStream(absolutePath), absolutePath)
                    LottieCompositionFactory.fromJsonInputStreamSync(json, url)
                } else {
                    // Without caching, the network stream is parsed directly and null is passed as
                    // the cache key.
                    LottieCompositionFactory.fromJsonInputStreamSync(stream, null)
                }
            } else {
                Logger.debug("Handling gzip response.")
                type = FileExtension.GZIP
                compositionResult = if (cacheEnabled) {
                    val file = dispatcher.writeTempCacheFile(url, stream, type)
                    // The cached file holds the compressed bytes, so it is read back through
                    // GZIPInputStream.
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
                // Zip parsing needs the context as well as the stream. The cached case reads the
                // archive back from the temp file.
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(SentryFileInputStream.Factory.create(FileInputStream(file), file)), url)
            } else {
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(stream), null)
            }
        }
        // The temp file is renamed only when parsing produced a composition; a failed parse leaves
        // it where it is.
        if (cacheEnabled && compositionResult.value != null) {
            val fileName: String = CallbackDispatcher.cacheFileName(url, type, true)
            val input: File = File(dispatcher.cacheDirectory(), fileName)
            // Strips every ".temp" anywhere in the absolute path, so a file named anim.json.temp
            // would become anim.json.
            val overwriteFile: String = input.absolutePath.replace(".temp", "")
            val output: File = File(overwriteFile)
            val renamed = input.renameTo(output)
            Logger.debug("Copying temp file to real file (" + output.toString() + ")")
            // A failed rename is only logged; the parsed result is still returned.
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + input.absolutePath + " to " + output.absolutePath + ".")
            }
        }
        return compositionResult
    }

    /**
     * A null client, for example when no provider matched the URI, yields a null cursor without
     * any query.
     */
    override fun queryProvider(uri: Uri, projection: Array<String>?, selection: Array<String>?): Cursor? {
        val contentProviderClient = target as ContentProviderClient?
        return if (contentProviderClient != null) {
            try {
                // The selection is fixed as "query = ?", so selection supplies the argument that
                // fills the placeholder.
                contentProviderClient.query(uri, projection, "query = ?", selection, null, null)
            } catch (e: RemoteException) {
                // A RemoteException, for example when the provider process dies, is logged as a
                // warning and turned into a null cursor.
                ChatUtils.logWarningWithCause("FontsProvider", "Unable to query the content provider", e)
                null
            }
        } else {
            null
        }
    }

    /**
     * Releases the client when there is one; a null target makes this a no-op.
     */
    override fun close() {
        val contentProviderClient = target as ContentProviderClient?
        contentProviderClient?.release()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout: CoordinatorLayout = target as CoordinatorLayout
        // Insets equal to the ones stored in B are returned unchanged, with no relayout.
        if (coordinatorLayout.B != insets) {
            coordinatorLayout.B = insets
            // Any top inset above 0 sets C. For example, a 24 px status bar inset sets C to true.
            val hasTopSystemWindowInset: Boolean = insets.systemWindowInsetTop > 0
            coordinatorLayout.C = hasTopSystemWindowInset
            // Drawing is skipped only when there is no top inset and no background.
            coordinatorLayout.setWillNotDraw(
                hasTopSystemWindowInset.xor(true) && coordinatorLayout.background == null
            )
            // Each child behavior gets the insets returned by the one before it, so consumption
            // moves down the child list.
            var windowBounds: WindowInsetsCompat = insets
            if (!windowBounds.isConsumed) {
                // Stops at the first child whose behavior consumed the insets.
                for (i2 in 0 until coordinatorLayout.childCount) {
                    val child: View = coordinatorLayout.getChildAt(i2)
                    // Children that do not fit system windows, and children without a behavior,
                    // are skipped.
                    if (child.fitsSystemWindows) {
                        val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior
                        if (behavior != null) {
                            @Suppress("UNCHECKED_CAST")
                            windowBounds = (behavior as CoordinatorLayout.Behavior<View>).onApplyWindowInsets(coordinatorLayout, child, windowBounds)
                            if (windowBounds.isConsumed) {
                                break
                            }
                        }
                    }
                }
            }
            // Runs only when the insets changed, so children can lay out again with the new
            // values.
            coordinatorLayout.requestLayout()
            return windowBounds
        }
        return insets
    }

    /**
     * Each ListUpdateCallback method forwards its range unchanged to the adapter's matching notify
     * call.
     */
    override fun onChanged(start: Int, count: Int, payload: Any?) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeChanged(start, count, payload)
    }

    /**
     * Does nothing with the listener.
     */
    fun reset(reset: AssetListener?) {
    }

    /**
     * Also ignores the listener.
     */
    fun removeListener(removeListener: AssetListener?) {
    }

    /**
     * The two arguments are passed on as the from and to positions of notifyItemMoved, whatever
     * their names say.
     */
    override fun onMoved(start: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemMoved(start, count)
    }

    override fun onInserted(start: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeInserted(start, count)
    }

    override fun onRemoved(start: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(start, count)
    }

    /**
     * Always reports the URL as not cached, whatever it is.
     */
    fun isCached(url: String?): Boolean = false

    companion object {
        // Target for instances built from a kind alone.
        private fun createTarget(kind: Int): Any = when (kind) {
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
