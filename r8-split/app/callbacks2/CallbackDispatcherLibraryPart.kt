/*
 * Bundles unrelated library callbacks behind one kind code and one mutable target. Each member
 * casts target to the type it needs, so using a member with the wrong kind fails with
 * ClassCastException. The network cache members cooperate: cacheFileName turns a URL into a
 * bounded file name, and cacheDirectory ensures the directory exists. From there,
 * writeTempCacheFile stores a download under a temp name, and getCachedFile looks for finished
 * files. The kind constructor fills target where a kind needs it, such as the pattern-key array
 * that format walks. For retrofit calls, kind 3 completes a CompletableFuture and kind 4 resumes a
 * coroutine continuation.
 */
package app.callbacks2

// Split off app.callbacks2.CallbackDispatcher (an R8 merge of many callback classes). Left out of
// the build: these members are library code that the libraries hold themselves (Lottie's
// NetworkCache: cache file names, temp files and the cache directory; Material's
// ExtendedFloatingActionButton collapsed Size; RecyclerView's ViewBoundsCheck.Callback over a
// LayoutManager; kotlin-reflect's class finder; a Persian (Jalali) date formatter library that
// Maven Central does not serve; Stream ui-components' create-poll dialog; PermissionX's request
// builder; coil's source await; media3's image renderer format support) and the constructors of
// those library kinds, and retrofit's CompletableFuture adapter and await callbacks (kinds 3 and 4). No app code calls them. The app's retrofit callbacks (onResponse/onFailure)
// and the list load-more listener stay in CallbackDispatcher.
import app.network2.ApiClient

import retrofit2.HttpException
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.RendererCapabilities
import com.airbnb.lottie.network.FileExtension
import io.sentry.instrumentation.file.SentryFileOutputStream
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import E1.L1_2
import E1.P1_2
import E1.g1_2
import H1.k0_2
import H1.l0_2
import Mc.F_2
import Mc.G_2
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.PlaybackRunnable
import app.callbacks.MediaFeedAdapter
import app.callbacks.UserListAdapter2
import app.listeners.AdapterListener
import app.misc.KeyboardUtils
import app.misc.SnackbarHelper
import app.misc.ToastHelper
import app.story.PaginationScrollListener
import app.ui.MediaDetailFragment
import app.ui.MediaListFragment
import app.ui.UserListFragment
import app.util2.ChatUtils
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import io.getstream.chat.android.models.PollConfig
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.PostRatingActivity
import ir.soldevia.hami.activity.ShowStoryActivity
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.fragment.SavedMediaFragment
import ir.soldevia.hami.fragment.ShowProductFragment
import ir.soldevia.hami.model.CommentContainer
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.ShowCommentModel
import ir.soldevia.hami.model.User
import ir.soldevia.hami.model.UserModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * target is a var so the secondary constructors can replace the null they pass to the primary one.
 * Its runtime type must match what the members used with that kind cast it to.
 */
class CallbackDispatcherLibraryPart<T>(
    val kind: Int,
    var target: Any?,
) : C2.c_2, Callback<T>, E0.c_2, F4.j_2, H1.L0_2, H4.h_2, Na.b_2 {

    companion object {
        @JvmStatic
        fun create(source: a.a_2): ChatUtils {
            k2.s_2(22)
            HashMap<Any?, Any?>()
            throw NullPointerException()
        }

        // Long names are replaced by their MD5 hex digest to fit the file name limit
        @JvmStatic
        fun cacheFileName(url: String, type: FileExtension, temp: Boolean): String {
            var extension = type.extension
            if (temp) {
                extension = ".temp" + extension
            }
            var name = url.replace(Regex("\\W+"), "")
            val maxLength = 242 - extension.length
            if (name.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    name = name.substring(0, maxLength)
                    return "lottie_cache_" + name + extension
                }
                val bytes = digest.digest(name.toByteArray())
                val builder = StringBuilder()
                for (i in bytes.indices) {
                    // %02x on a Byte prints its unsigned value, so each of the 16 digest bytes
                    // adds exactly two hex digits; for example, -1 becomes ff.
                    builder.append(String.format("%02x", bytes[i]))
                }
                name = builder.toString()
            }
            return "lottie_cache_" + name + extension
        }

        /**
         * Both helpers prepend a single zero only when the input is shorter than two characters.
         * For example, 5 gives 05, an empty string gives 0, and 123 stays unchanged.
         */
        @JvmStatic
        fun padToTwoDigits(value: String): String {
            return if (value.length < 2) "0" + value else value
        }

        @JvmStatic
        fun padWithZero(value: String): String {
            return if (value.length < 2) "0" + value else value
        }
    }

    /**
     * The temp flag is set, so getCachedFile, which asks only for non-temp names, never returns
     * this file under this name. Data is copied in 1024-byte chunks until read returns -1. The
     * nested finally blocks close the output and then the input even when a read or write throws,
     * but a partly written file stays on disk.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, type: FileExtension): File {
        val fileName = cacheFileName(url, type, true)
        val file = File(cacheDirectory(), fileName)
        try {
            val output: OutputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    override fun a(): F_2 {
        return target as G_2
    }

    /**
     * b and d both return the collapsed size, and h and j both return the collapsed padding. r
     * builds square layout params from that same size.
     */
    override fun b(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun d(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun e(): Int {
        val layoutManager = target as k0_2
        return layoutManager.o - layoutManager.H()
    }

    override fun h(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * i subtracts the top margin from F(view), and n adds the bottom margin to z(view). In both,
     * the cast of target discards its result and only throws when target is not k0_2.
     */
    override fun i(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as l0_2
        target as k0_2
        return k0_2.F(view) - layoutParams.topMargin
    }

    override fun j(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun k(index: Int): View {
        return (target as k0_2).v(index)
    }

    /**
     * The relative class name goes through d0 with '.' and '$'. The package and a dot are prefixed
     * only when packageName.d() is false. null is returned when O finds no class or h yields none,
     * and a hit is wrapped with 7.
     */
    fun findClass(classId: hc.b_2, jvmMetadataVersion: gc.f_2): U.e_2? {
        val className = Jc.s_2.d0(classId.b.b(), '.', '$')
        val packageName = classId.a
        val fqn = if (!packageName.d()) {
            "$packageName.$className"
        } else {
            className
        }
        val cls = hd.d_2.O(target as ClassLoader, fqn)
        if (cls != null) {
            val kotlinClass = gb.l_2.h(cls)
            if (kotlinClass != null) {
                return U.e_2(7, kotlinClass)
            }
        }
        return null
    }

    override fun m(): Int {
        return (target as k0_2).K()
    }

    override fun n(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as l0_2
        target as k0_2
        return k0_2.z(view) + layoutParams.bottomMargin
    }


    // Replaces every pattern key held in target with the matching date part
    fun format(date: Gd.a_2): String {
        // Year 1402 gives 02, a three-digit year keeps only its third digit, and a two-digit year
        // is kept whole. A one-digit year makes substring(2, 4) throw.
        val shortYear = if (("" + date.b).length == 2) {
            "" + date.b
        } else if (("" + date.b).length == 3) {
            ("" + date.b).substring(2, 3)
        } else {
            ("" + date.b).substring(2, 4)
        }
        // The short markers here and the long ones in amPmLong are chosen only by whether the hour
        // is below 12.
        val amPm = if (date.h < 12) "\u0642.\u0638" else "\u0628.\u0638"
        val weekdayName = date.l[Gd.a_2.e(date)]
        val day = "" + date.d
        val monthName = date.h()
        val year = "" + date.b
        val hour = padToTwoDigits("" + date.h)
        val minute = padToTwoDigits("" + date.i)
        val second = padToTwoDigits("" + date.j)
        val paddedDay = padToTwoDigits("" + date.d)
        val valueG = "" + date.f()
        val month = "" + date.c
        val paddedMonth = padToTwoDigits("" + date.c)
        val builder = StringBuilder("")
        val currentYear = date.b
        val currentMonth = date.c
        // The month length is 29 for month 12 when g(year) is false, 31 for months 1 to 6, and 30
        // otherwise. So month 3 gives 31 and month 9 gives 30.
        val monthLength = builder.append(
            if (currentMonth == 12 && !Gd.a_2.g(currentYear)) 29 else if (currentMonth <= 6) 31 else 30
        ).toString()
        val weekdayIndex = "" + Gd.a_2.e(date)
        val builder1 = StringBuilder("")
        val monthCount = date.c
        var dayOfYear = date.d
        // Adds 31 for each earlier month up to 6 and 30 for each later one. For example, month 8
        // day 10 gives 6 * 31 + 30 + 10 = 226.
        for (m in 1 until monthCount) {
            if (m <= 6) {
                dayOfYear += 31
            } else {
                dayOfYear += 30
            }
        }
        val dayOfYearText = builder1.append(dayOfYear).toString()
        val amPmLong = if (date.h < 12) {
            "\u0642\u0628\u0644 \u0627\u0632 \u0638\u0647\u0631"
        } else {
            "\u0628\u0639\u062f \u0627\u0632 \u0638\u0647\u0631"
        }
        val leapYear = if (Gd.a_2.g(date.b)) "1" else "0"
        val valueX = date.a()
        val valueC = date.c()
        val valueE = date.d()
        val valueP = date.b()
        val valueQ = date.m[Gd.a_2.e(date)]
        val valueR = date.n[Gd.a_2.e(date)]
        val values = arrayOf(
            amPm, weekdayName, day, monthName, year, hour, minute, second, paddedDay, valueG, month,
            paddedMonth, monthLength, weekdayIndex, shortYear, dayOfYearText, amPmLong, leapYear,
            valueX, valueC, valueE, valueP, valueQ, valueR,
        )
        var result = "j F"
        var index = 0
        while (true) {
            val keys = target as Array<String>
            if (index >= keys.size) {
                return result
            }
            result = result.replace(keys[index], values[index])
            index++
        }
    }

    /**
     * Checks the JSON, ZIP and GZIP names in that order and returns the first file that exists, so
     * a JSON file wins for the same URL. Each check goes through cacheDirectory, which may create
     * the directory.
     */
    fun getCachedFile(url: String): File? {
        val file = File(cacheDirectory(), cacheFileName(url, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        val zipFile = File(cacheDirectory(), cacheFileName(url, FileExtension.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(cacheDirectory(), cacheFileName(url, FileExtension.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    /**
     * A null config skips the listener, but p() still runs in every case.
     */
    fun onPollConfigCreated(config: PollConfig?) {
        val dialog = target as J8.a_2
        if (config != null) {
            val listener = dialog.J
            if (listener != null) {
                listener.a.M.invoke(config)
            }
        }
        dialog.p()
    }

    override fun r(): ViewGroup.LayoutParams {
        val fab = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(fab.collapsedSize, fab.collapsedSize)
    }

    /**
     * K takes the new list, and the c button is enabled only when that list is non-empty.
     */
    fun onOptionsChanged(l: List<*>) {
        val inst = target as J8.a_2
        inst.K = l
        val emptyList = l.isEmpty()
        val binding = inst.E!!
        (binding.c as ImageButton).isEnabled = !emptyList
        val binding2 = inst.E!!
        val ll = binding2.d as LinearLayout
        // Walks all descendant views depth-first
        var iterator: Iterator<*> = I8.g_2(1, ll)
        // The stack holds the iterators of ancestors whose children are still being visited. After
        // a view without children, iterators are taken back from it until one has more views or
        // the stack is empty.
        val stack = ArrayList<Any?>()
        while (iterator.hasNext()) {
            val view = iterator.next() as View
            val group: ViewGroup? = if (view is ViewGroup) view else null
            var children: I8.g_2? = null
            if (group != null) {
                children = I8.g_2(1, group)
            }
            if (children != null && children.hasNext()) {
                stack.add(iterator)
                iterator = children
            } else {
                while (!iterator.hasNext() && stack.isNotEmpty()) {
                    iterator = gb.k_2.v0(stack) as Iterator<*>
                    gb.q_2.e0(stack)
                }
            }
            // Checked items are never changed. Unchecked ones are disabled while the list has
            // entries and enabled again when it is empty.
            if (view is CheckedTextView) {
                if (!view.isChecked) {
                    view.isEnabled = emptyList
                }
            }
        }
    }

    /**
     * H receives the current K only when it is set, and p() runs either way.
     */
    fun onConfirmClicked() {
        val inst = target as J8.a_2
        val listener = inst.H
        if (listener != null) {
            listener.i(inst.K)
        }
        inst.p()
    }

    /**
     * A plain file at the directory path is deleted so the directory can be made. The results of
     * delete and mkdirs are not checked, so the returned File may not exist.
     */
    fun cacheDirectory(): File {
        val ctx = target as K2.d_2
        val ctxb = ctx.o
        val base = ctxb.cacheDir
        val cache = File(base, "lottie_network_cache")
        val f = cache.isFile()
        if (f) {
            cache.delete()
        }
        val ex = cache.exists()
        if (!ex) {
            cache.mkdirs()
        }
        return cache
    }

    /**
     * LinkedHashSet keeps request order and drops duplicates. Each permission goes to the special
     * set when allSpecialPermissions contains it, and to the normal set otherwise.
     */
    fun createRequest(perms: List<String>): PermissionBuilder {
        val normalPerms = LinkedHashSet<String>()
        val specialPerms = LinkedHashSet<String>()
        val sdk = Build.VERSION.SDK_INT
        val activity = target as FragmentActivity
        val targetSdk = activity.applicationInfo.targetSdkVersion
        for (perm in perms) {
            if (allSpecialPermissions.contains(perm)) {
                specialPerms.add(perm)
                continue
            }
            normalPerms.add(perm)
        }
        // Background location is moved to the normal set on API 29, or on API 30 when the app
        // targets below 30. Because && binds tighter than ||, a device on 30 with target 31 keeps
        // it special.
        if (specialPerms.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
            && (sdk == 29 || sdk == 30 && targetSdk < 30)
        ) {
            specialPerms.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normalPerms.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // POST_NOTIFICATIONS becomes a normal permission only when both the device SDK and the
        // target SDK are at least 33.
        if (specialPerms.contains("android.permission.POST_NOTIFICATIONS") && sdk >= 33 && targetSdk >= 33) {
            specialPerms.remove("android.permission.POST_NOTIFICATIONS")
            normalPerms.add("android.permission.POST_NOTIFICATIONS")
        }
        // The builder starts with empty result sets, so the request holds no results from any
        // earlier run.
        val request = PermissionBuilder(activity, null, normalPerms, specialPerms)
        return request
    }

    /**
     * Any other exception, and an L1_2 raised for a different owner, propagates to the caller.
     */
    suspend fun awaitSource(source: g1_2) {
        try {
            Mc.C_2.h(P1_2(this, source, null))
        } catch (e: L1_2) {
            // Only the abort signal raised for this owner is swallowed
            if (e.o !== this) {
                throw e
            }
        }
    }

    /**
     * Returns media3 format-support flags: 4 means handled, 1 an image type not handled here, and
     * 0 not an image. AVIF needs SDK 34 and HEIC or HEIF need SDK 26; below those, they fall
     * through to 1, so HEIC on SDK 25 gives 1. JPEG, WebP, BMP and PNG always give 4.
     */
    fun formatSupport(format: Format): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null && MimeTypes.isImage(mimeType)) {
            val sampleMimeType = format.sampleMimeType!!
            val sdk = Util.SDK_INT
            when (sampleMimeType) {
                "image/avif" -> if (sdk >= 34) {
                    return RendererCapabilities.create(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (sdk >= 26) {
                    return RendererCapabilities.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return RendererCapabilities.create(4, 0, 0, 0)
            }
            return RendererCapabilities.create(1, 0, 0, 0)
        }
        return RendererCapabilities.create(0, 0, 0, 0)
    }

    /**
     * Builds kind 7 and then passes this to A0.d_2 with the flag. While that object is being
     * built, this instance's target is still null.
     */
    constructor(flag: Boolean) : this(7, null) {
        target = A0.d_2(this, flag)
    }

    /**
     * Kind 21 keeps target null, and every kind without its own branch gets a fresh Any. Kind 14
     * stores the keys format replaces, in the same order as its values.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            6 -> target = B0.c_2(22)
            14 -> target = arrayOf(
                "a", "l", "j", "F", "Y", "H", "i", "s", "d", "g", "n", "m", "t", "w", "y", "z", "A",
                "L", "X", "C", "E", "P", "Q", "R",
            )
            20 -> target = CopyOnWriteArrayList<Any?>()
            21 -> {
                // target stays unset
            }
            else -> target = Any()
        }
    }

    /**
     * extra is not stored, and only owner becomes the kind 10 target.
     */
    constructor(owner: Fa.h_2, extra: Fa.c_2) : this(10, owner)

    // retrofit's CompletableFuture call adapter (kind 3) and suspend await (kind 4) callbacks
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Kinds other than 3 and 4 ignore the response. Kind 3 completes the future with the whole
        // Response, HTTP error codes included, leaving status checks to the consumer.
        when (kind) {
            3 -> {
                (target as CompletableFuture<Response<T>>).complete(response)
                return
            }
            4 -> {
                // isSuccessful covers codes 200 to 299. A success may resume with a null body,
                // which the T? continuation allows, and any other code resumes with an
                // HttpException holding the response.
                val successful = response.raw().isSuccessful
                val continuation = target as CancellableContinuation<T?>
                if (successful) {
                    continuation.resumeWith(Result.success(response.body()))
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
                return
            }
        }
    }

    /**
     * A failed call ends kind 3's future exceptionally and resumes kind 4's continuation with the
     * same throwable. Other kinds do nothing.
     */
    override fun onFailure(call: Call<T>, throwable: Throwable) {
        when (kind) {
            3 -> {
                (target as CompletableFuture<Response<T>>).completeExceptionally(throwable)
            }
            4 -> {
                val failure = Result.failure<T?>(throwable)
                (target as CancellableContinuation<T?>).resumeWith(failure)
            }
        }
    }
}
