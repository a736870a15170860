/*
 * Implements several callback interfaces in one object: type selects the invoke branch and target
 * holds the object each method casts to. The secondary constructors only map their arguments onto
 * type and target. b, e and i act on app screens: they load the next chat page, launch a task
 * after a permission grant, and turn picked attachments into Attachment objects. d and g build a
 * track list and a codec match score. h sends a gzip-compressed JSON POST and turns the outcome
 * into a result holding a status code. invoke applies per-type listener calls or field updates.
 */
package app.ixbevio.callbacks

// Split off app.ixbevio.callbacks.CallbackDispatcher (an R8 merge of several callback classes).
// Left out of the build: these members are library code the served libraries hold (media3
// track selection, codec scoring and listener events; datatransport's CctTransportBackend
// request; Stream's attachment-picker upload mapping), plus two app callbacks whose hosts
// no longer route through this class (ChatFragment paging via chatState/loadChats,
// MainActivity's permission result launching tasks.PermissionGrantedTask, which nothing
// declares). CommentActivity's load row (c()) is back in CallbackDispatcher.
import A0.C_2
import A0.J_2
import A0.i
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import io.getstream.chat.android.models.Attachment
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.activity.SplashScreenActivity
import ir.soldevia.hami.fragment.ChatFragment
import ir.soldevia.hami.fragment.ProfileFragment
import ir.soldevia.hami.model.ChatContainer
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.Inquiry
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import tasks.PermissionGrantedTask

/**
 * Each method assumes target is the type it casts to, so an instance is only usable through the
 * method its type or target was built for.
 */
class CallbackDispatcherLibraryPart(@JvmField val type: Int, @JvmField val target: Any?) :
    // The first-commit class implemented these (obfuscated) interfaces; U4.k_2 (tab strategy),
    // Q.e_2 (splash exit) stay with CallbackDispatcher as their real AndroidX/Material types.
    w0.h_2,
    K4.l_2,
    D8.b_2,
    F0.A_2,
    Na.b_2,
    e.b_2,
    d6.a_2,
    J0.p_2,
    t8.m_2 {
    /**
     * Only loadData is kept, with type fixed at 8, which has no invoke branch of its own. invoke
     * therefore takes the else branch and copies loadData.a into the listener's w.
     */
    constructor(
        eventTime: B0.a_2,
        loadInfo: H0.s_2,
        loadData: H0.x_2,
        error: IOException,
        canceled: Boolean
    ) : this(8, loadData)

    /**
     * eventTime is not kept. Note the argument order here is (target, type) while the primary
     * constructor takes (type, target).
     */
    constructor(eventTime: B0.a_2, target: Any?, type: Int) : this(type, target)

    override fun b() {
        // Loads the next page only when the current chat state holds data with a next page id; a
        // null anywhere along that chain does nothing.
        val context = target as ChatFragment
        context.viewModel.chatState.d()?.let { state ->
            val data = state.data as ChatContainer?
            data?.paginate?.nextPageId?.let { context.loadChats(it) }
        }
    }

    /**
     * Builds one entry per track, for indexes 0 until trackGroup.a. supports[j] is paired with
     * track j by index, so supports needs at least that many entries.
     */
    override fun d(rendererIndex: Int, trackGroup: t0.S_2, supports: IntArray): Z4.W_2 {
        val builder = Z4.G_2.p()
        for (j in 0 until trackGroup.a) builder.a(J0.i(rendererIndex, trackGroup, j, target as J0.l_2, supports[j]))
        return builder.f()
    }

    override fun e(v: Any?) {
        // Only a true result launches PermissionGrantedTask in the activity's lifecycle scope;
        // false does nothing.
        val granted = v as Boolean
        val context = target as MainActivity
        if (granted) {
            Mc.C_2.t(context.lifecycleScope, null, null, PermissionGrantedTask(context, null), 3)
        }
    }

    override fun g(codecInfo: Any?): Int {
        // Returns 1 only when codecInfo.b equals context.n or the value from F0.B_2.b(context),
        // and both checks c and d pass; otherwise it returns 0.
        val context = target as t0.p_2
        codecInfo as F0.r
        return if ((codecInfo.b == context.n || codecInfo.b == F0.B_2.b(context)) &&
            codecInfo.c(context, false) && codecInfo.d(context)
        ) 1 else 0
    }

    /**
     * Builds a POST, writes the request as gzip JSON, and reports the outcome as a result object.
     * A ConnectException or UnknownHostException while writing gives 500. An encoding failure or
     * any other IOException while writing gives 400. After that the HTTP status decides the
     * result.
     */
    @Throws(IOException::class)
    fun h(k: k2.m_2): E0.g_2 {
        val listener = target as F3.b_2
        val logTag = "CctTransportBackend"
        val requestTag = u0.c_2.o(logTag)
        val loggable = Log.isLoggable(requestTag, Log.INFO)
        val url = k.p as URL
        if (loggable)
            Log.i(requestTag, String.format("Making request to: %s", url))
        val connection = url.openConnection() as HttpURLConnection
        // Connect timeout is 30000 ms; the read timeout comes from listener.g.
        connection.connectTimeout = 30000
        connection.readTimeout = listener.g
        connection.doOutput = true
        // Redirects are not followed automatically, so 3xx responses are handled by the status
        // check below.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty(
            "User-Agent",
            "datatransport/3.1.9 android/",
        )
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when k.r is non-null.
        val k1 = k.r as String?
        if (k1 != null) connection.setRequestProperty("X-Goog-Api-Key", k1)
        var encodeErr: Exception? = null
        var io: IOException? = null
        try {
            // The use blocks close the gzip stream before the connection stream, so the gzip
            // trailer is written before the body ends.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use {
                    val encoder = listener.a
                    val request = k.q as G3.i
                    val writer = BufferedWriter(OutputStreamWriter(it))
                    val config = encoder.p as n5.d_2
                    val jsonWriter = n5.e_2(writer, config.a, config.b, config.c, config.d)
                    jsonWriter.f(request)
                    jsonWriter.h()
                    jsonWriter.b.flush()
                }
            }
        } catch (e: ConnectException) {
            io = e
        } catch (e: UnknownHostException) {
            io = e
        } catch (e: l5.b_2) {
            encodeErr = e
        } catch (e: IOException) {
            encodeErr = e
        }
        // Connection errors are checked first, though only one of the two variables can be set,
        // since each catch assigns just one of them.
        if (io != null) {
            u0.c_2.h(
                logTag,
                "Couldn't open connection, returning with 500",
                io,
            )
            return E0.g_2(500, null, 0L)
        }
        if (encodeErr != null) {
            u0.c_2.h(
                logTag,
                "Couldn't encode request, returning with 400",
                encodeErr,
            )
            return E0.g_2(400, null, 0L)
        }
        // The status is read only after the body has been fully written and closed.
        val status = connection.responseCode
        val statusTag = u0.c_2.o(logTag)
        if (Log.isLoggable(statusTag, Log.INFO))
            Log.i(statusTag, String.format("Status Code: %d", status))
        u0.c_2.g(
            logTag,
            "Content-Type: %s",
            connection.getHeaderField("Content-Type"),
        )
        u0.c_2.g(
            logTag,
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"),
        )
        // Example: a 307 with a Location header gives (307, that URL, 0). Any other non-200 status
        // gives (status, null, 0).
        return if (status == 302 || status == 301 || status == 307) {
            val u = URL(connection.getHeaderField("Location"))
            E0.g_2(status, u, 0L)
        }
        else if (status != 200) {
            E0.g_2(status, null, 0L)
        } else {
            val input = connection.inputStream.use {
                // The body is decompressed only when the server labels it gzip. The value field a
                // of the parsed response becomes the result's third argument.
                val s = if ("gzip" == connection.getHeaderField("Content-Encoding"))
                    GZIPInputStream(it)
                else it
                s.use {
                    G3.m_2.a(BufferedReader(InputStreamReader(it))).a
                }
            }
            E0.g_2(status, null, input)
        }
    }

    fun i(attachments: List<i8.a_2>) {
        val fragment = target as J8.a_2
        val listener = fragment.I
        if (listener != null) {
            val items = attachments.map { select ->
                val context = fragment.requireContext()
                val formatter: Format = SimpleDateFormat("HHmmssSSS", Locale.US)
                val uri = select.a
                var localFile: File? = select.e
                if (localFile == null && uri == null) {
                    localFile = null
                } else if (localFile == null) {
                    // Content from a URI is copied into a cache folder so it can be uploaded as a file
                    val dir = File(context.cacheDir, "STREAM_" + formatter.format(Date().time))
                    // The folder name carries the time of day down to milliseconds, e.g.
                    // STREAM_143005123, so each mapping pass gets its own folder.
                    dir.mkdirs()
                    val fileTitle = select.d
                    // Takes the text after the last dot, or the whole title when there is no dot:
                    // "a.jpg" gives "jpg" and "photo" gives "photo". So a mime-type extension is
                    // appended only when the title is empty or ends with a dot.
                    val extension = fileTitle?.substringAfterLast('.', fileTitle)
                    val rawName = select.d
                    // Example: "my photo (1).jpg" becomes "my_photo__1_.jpg".
                    var fileName = rawName?.replace(" ", "_")?.replace("(", "_")?.replace(")", "_")
                    val mimeType = select.c
                    if (extension.isNullOrEmpty() && !mimeType.isNullOrEmpty()) {
                        fileName = fileName + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                    } else if (fileName == null) {
                        fileName = ""
                    }
                    val file = fileInDir(dir, fileName)
                    localFile = file
                    // uri is non-null here because the both-null case was handled above. If
                    // openInputStream returns null, nothing is copied, but the item still points
                    // at the new file.
                    context.contentResolver.openInputStream(uri!!)?.use { input ->
                        com.bumptech.glide.c_2.h(FileOutputStream(file), file).use { output ->
                            u0.c_2.d(input, output)
                        }
                    }
                }
                val attachmentType = select.b
                // The display name falls back from the title to the local file's name, then to an
                // empty string.
                val name = select.d ?: (localFile?.name ?: "")
                val size = select.g.toInt()
                val title = select.d
                val mime = select.c
                Attachment(
                    mimeType = mime,
                    fileSize = size,
                    title = title,
                    type = attachmentType,
                    name = name,
                    upload = localFile,
                )
            }

            // All mapped items go to the listener in a single call.
            listener.a.L.invoke(items)
        }
    }

    private fun fileInDir(dir: File, name: String): File {
        // Keeps only the part after the last / or \, e.g. "a/../b.png" gives "b.png". A bare "."
        // or ".." becomes "_" or "__".
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return File(dir, if (base == "." || base == "..") base.replace('.', '_') else base)
    }

    /**
     * Types 0 to 4 call a method on t0.K_2 with target or a value taken from it. Types 6 and 7
     * update fields of B0.m_2. Every other type, including 5 and 8, takes the else branch, which
     * expects target to be H0.x_2.
     */
    override fun invoke(o: Any?) {
        when (this.type) {
            0 -> (o as t0.K_2).B(target as t0.B_2)
            1 -> (o as t0.K_2).J(target as t0.W_2)
            2 -> (o as t0.K_2).C(target as v0.c_2)
            3 -> (o as t0.K_2).B((target as J_2).o.e0)
            4 -> (o as t0.K_2).K(target as t0.D_2)
            6 -> (o as B0.m_2).o = target as t0.G_2
            7 -> {
                val listener = o as B0.m_2
                val counters = target as i
                // Both counters are added, not replaced, so repeated events accumulate on the
                // listener.
                listener.y = listener.y + counters.g
                listener.z += counters.e
            }

            else -> {
                val listener = o as B0.m_2
                listener.w = (target as H0.x_2).a
            }
        }
    }
}
