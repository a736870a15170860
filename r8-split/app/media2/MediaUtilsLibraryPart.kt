/*
 * Implements many unrelated callback and helper interfaces in one class, and none of its overrides
 * branches on kind. It covers subtitle MIME classification and decoder creation, MediaCodec setup,
 * reflective View helpers, scroll and point geometry, and stub loaders, caches and sessions. The
 * View helpers share companion flags and cached reflection handles, so the first failed lookup or
 * NoSuchMethodError switches a helper to its fallback for the rest of the process. createDecoder
 * calls createCodec and then configures and starts the codec. The companion also encodes protocol
 * lists, parses purchase JSON and checks RSA signatures over the raw strings a Purchase keeps.
 */
package app.media2
import app.api.ApiCall
import app.api.ApiCallback
import app.api.ApiResponse
import app.billing.Purchase
import app.billing.PurchaseState
import app.buffer.InputBuffer
import app.bytes.DataBuffer
import app.cache.CacheWriter
import app.chat2.CodecFactory
import app.chat2.CodecInfo
import app.chat2.FormatSupport
import app.check.Preconditions
import app.codec.CodecDecoder
import app.diskcache.SessionCallback
import app.dispatch5.Dispatcher
import app.dispatch5.PgsDecoder
import app.dispatch5.WebVttDecoder
import app.drm.DrmSessionProvider
import app.dvb.DvbSubtitleDecoder
import app.extractor.Mp4VttDecoder
import app.extractor.Track
import app.extractor.TrackOutput
import app.extractor.TrackOutputFactory
import app.filter.MediaFilter
import app.format.FormatHolder
import app.helpers.FilePathResolver
import app.key.AppContext
import app.layout.ViewBounds
import app.listener.Listener
import app.loader.ByteStreamLoader
import app.loader.DecoderFactoryProvider
import app.loader.ModelLoader
import app.loader.ModelRegistry
import app.loader.ModelType
import app.logging.Logger
import app.math.StringBuilderHelper
import app.media.Format
import app.menu.Session
import app.menu.StateListener
import app.net.Protocol
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.platform.Build2
import app.progress.ProgressListener
import app.res.Styleable
import app.retriever.ExtractorSource
import app.sample.ResultMapper
import app.ssa.SsaDecoder
import app.subrip.SubripDecoder
import app.subtitle.SubtitleDecoder
import app.subtitle.SubtitleDecoderFactory
import app.task.TaskHolder
import app.transition.ViewUtilsApi22
import app.transition.ViewUtilsApi29
import app.ttml.TtmlDecoder
import app.tx3g.TextDecoder
import app.vobsub.VobSubDecoder
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager
import io.getstream.chat.android.models.User
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.Trace
import android.util.Base64
import android.util.Log
import android.view.Surface
import android.view.View
import org.json.JSONException
import org.json.JSONObject

// Split off app.media2.MediaUtils (an R8 merge of many small classes). Left out of the build:
// these members are library code the served libraries hold (media3 subtitle decoder factory,
// extractors, track outputs, codec adapters and sample streams; Glide model loaders; the
// billing signature check; transition ViewUtils reflection; DiscreteScrollView helpers).
// The retrofit callback that ignores an answer and logs a failure (kind 12, a media visit
// report from MediaFeedAdapter) is app code and stays in MediaUtils.
class MediaUtilsLibraryPart(
    @JvmField val kind: Int
) : FormatSupport, ResultMapper, ApiCallback, TrackOutputFactory, Listener, ProgressListener, MediaFilter, DrmSessionProvider, SessionCallback, DecoderFactoryProvider, io.sentry.hints.h_2, ExtractorSource, SubtitleDecoderFactory, StateListener {

    /**
     * The nine accepted types fall into two groups: the four returning 1 (WebVTT, SSA, SubRip,
     * TTML) and the five returning 2. Any other type, including a null sampleMimeType, throws
     * IllegalArgumentException with the type in the message.
     */
    override fun getTextTrackType(format: Format): Int {
        when (format.sampleMimeType) {
            "text/vtt", "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> return 1
            "application/pgs", "application/dvbsubs", "application/x-mp4-vtt", "application/vobsub", "application/x-quicktime-tx3g" -> return 2
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
        }
    }

    /**
     * Covers the same nine MIME types as getTextTrackType and isTextMimeType, so a format that
     * passes isTextMimeType always gets a decoder here. The DVB, tx3g, SSA and VobSub decoders are
     * built from the format's initializationData, while the others take only a constant or
     * nothing. Each call builds a new decoder.
     */
    override fun createSubtitleDecoder(format: Format): SubtitleDecoder {
        when (format.sampleMimeType) {
            "application/dvbsubs" -> return DvbSubtitleDecoder(format.initializationData)
            "application/pgs" -> return PgsDecoder(14)
            "application/x-mp4-vtt" -> return Mp4VttDecoder(1)
            "text/vtt" -> return WebVttDecoder(20)
            "application/x-quicktime-tx3g" -> return TextDecoder(format.initializationData)
            "text/x-ssa" -> return SsaDecoder(format.initializationData)
            "application/vobsub" -> return VobSubDecoder(format.initializationData)
            "application/x-subrip" -> return SubripDecoder()
            "application/ttml+xml" -> return TtmlDecoder()
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
        }
    }

    /**
     * Fixed answers that depend on no state: seekable is always true and latency is always 0.
     */
    override fun isSeekable(): Boolean {
        return true
    }

    /**
     * Asks the client from FilePathResolver.getClient() for its current user on every call;
     * nothing is cached here.
     */
    fun getCurrentUser(): User {
        return FilePathResolver.getClient().getCurrentUser()
    }

    override fun getLatency(audioTrackPositionTracker: Long): Int {
        return 0
    }

    /**
     * Measures from the point's x and ignores y and legendItem: with x = 40 and i = 100 the result
     * is 60, and an i below x gives a negative value.
     */
    override fun getOffsetFraction(legendRenderer: Point, i: Float, legendItem: Float): Float {
        return i - legendRenderer.x
    }

    /**
     * The object must be a ParcelFileDescriptor, otherwise the cast throws ClassCastException.
     * Only its FileDescriptor is passed on, so the descriptor is not closed here and stays with
     * the caller.
     */
    @Throws(IOException::class)
    override fun setExtractorDataSource(mediaExtractor: MediaExtractor, `object`: Any) {
        mediaExtractor.setDataSource((`object` as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * flush, setTrack and createOutput all throw UnsupportedOperationException, so any caller that
     * reaches them through these interfaces fails at once.
     */
    override fun flush() {
        throw UnsupportedOperationException()
    }

    override fun setTrack(track: Track) {
        throw UnsupportedOperationException()
    }

    override fun createOutput(i: Int, i2: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    /**
     * alphaSupported is a companion flag shared by every instance. The first NoSuchMethodError
     * from ViewUtilsApi22 turns it off for the rest of the process, and from then on plain
     * View.alpha is read without trying the call again.
     */
    fun getTransitionAlpha(view: View): Float {
        if (alphaSupported) {
            try {
                return ViewUtilsApi22.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        return view.alpha
    }

    /**
     * setFrameMethodChecked is set after the first lookup whether or not it succeeds. A missing
     * setFrame therefore leaves setFrameMethod null, and every later call returns without changing
     * the frame or retrying the lookup.
     */
    fun setLeftTopRightBottom(view: View, i: Int, i2: Int, i3: Int, i4: Int) {
        if (!setFrameMethodChecked) {
            try {
                val method = View::class.java.getDeclaredMethod(
                    "setFrame",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                setFrameMethod = method
                // getDeclaredMethod can return a non-public method, so access is enabled before
                // any invoke. Without this, invoke would fail with IllegalAccessException, which
                // is swallowed below.
                method.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsApi19", "Failed to retrieve setFrame method", e)
            }
            setFrameMethodChecked = true
        }
        val method = setFrameMethod
        if (method != null) {
            try {
                method.invoke(view, i, i2, i3, i4)
            } catch (e: IllegalAccessException) {
                // The frame is left unchanged when the method cannot be called.
            } catch (e: InvocationTargetException) {
                // An exception thrown inside setFrame arrives wrapped in
                // InvocationTargetException. Its cause is rethrown inside a RuntimeException so
                // callers see the original failure.
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Shares alphaSupported with getTransitionAlpha, so a failure in either method switches both
     * to the plain View.alpha property.
     */
    fun setTransitionAlpha(view: View, alpha: Float) {
        if (alphaSupported) {
            try {
                ViewUtilsApi22.setTransitionAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Follows the same lookup-once pattern as setLeftTopRightBottom but has its own
     * viewFlagsChecked and viewFlagsField. A missing mViewFlags field makes every later call a
     * no-op.
     */
    fun setViewFlags(view: View, flags: Int) {
        if (!viewFlagsChecked) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsChecked = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // With current flags 0x1D and flags 0x4, current and 0xc.inv() keeps 0x11, and the
                // or gives 0x15. Bits 0x4 and 0x8 come from flags, and bits outside 0xc stay as
                // they were wherever flags leaves them clear.
                val current = field.getInt(view)
                // Replaces only the visibility bits of the current flags.
                viewFlagsField!!.setInt(view, flags or (current and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Follows the same ParcelFileDescriptor contract as setExtractorDataSource: a different object
     * type throws ClassCastException, and the descriptor is not closed here.
     */
    override fun setRetrieverDataSource(mediaMetadataRetriever: MediaMetadataRetriever, `object`: Any) {
        mediaMetadataRetriever.setDataSource((`object` as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * The result is the OR of two tests read through ViewBounds. One tests the child from v(0)
     * against -u, the other tests the child from v(w() - 1) against u + n and G() - 1, and either
     * alone makes it true.
     */
    override fun hasScrollableContent(discreteScrollView: DiscreteScrollLayoutManager): Boolean {
        val firstChild = (discreteScrollView.Q.layoutManager as DiscreteScrollLayoutManager).v(0)
        val holder = discreteScrollView.Q
        val lastIndex = (holder.layoutManager as DiscreteScrollLayoutManager).w() - 1
        val lastChild = (holder.layoutManager as DiscreteScrollLayoutManager).v(lastIndex)
        val startAfterPadding = discreteScrollView.u
        val endAfterPadding = startAfterPadding + discreteScrollView.n

        val firstIsNotDecorAndFirst = ViewBounds.start(firstChild) > -startAfterPadding && ViewBounds.size(firstChild) > 0
        val lastIsNotDecorAndLast = ViewBounds.end(lastChild) < endAfterPadding && ViewBounds.size(lastChild) < discreteScrollView.G() - 1
        return firstIsNotDecorAndFirst || lastIsNotDecorAndLast
    }

    /**
     * getMode, resolveSize, adjustSize and passThrough all return their first argument unchanged;
     * the second argument has no effect.
     */
    override fun getMode(i: Int, i2: Int): Int {
        return i
    }

    override fun onReset() {
    }

    /**
     * Uses wall-clock time, so the value can jump when the device clock is changed; it is not a
     * monotonic source.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Ignores formatHolder and i and gives the same outcome on every call: flags is set to 4 and
     * -4 is returned.
     */
    override fun readData(formatHolder: FormatHolder, decoderInputBuffer: InputBuffer, i: Int): Int {
        decoderInputBuffer.flags = 4
        return -4
    }

    override fun resolveSize(i: Int, i2: Int): Int {
        return i
    }

    /**
     * isEmpty is always false and isReady is always true, whatever kind holds.
     */
    override fun isEmpty(): Boolean {
        return false
    }

    override fun adjustSize(i: Int, i2: Int): Int {
        return i
    }

    /**
     * Throws ClassCastException if the layout manager is not a DiscreteScrollLayoutManager;
     * otherwise the position goes straight to V.
     */
    override fun scrollToPosition(i: Int, discreteScrollView: TaskHolder) {
        (discreteScrollView.layoutManager as DiscreteScrollLayoutManager).V(i)
    }

    override fun isReady(): Boolean {
        return true
    }

    /**
     * Changes the given point in place: x becomes x plus StringBuilderHelper.offsetOf(i, i2), and
     * y is kept.
     */
    override fun offsetPoint(i: Int, i2: Int, pictureBitmapContent: Point) {
        val x = pictureBitmapContent.x
        pictureBitmapContent.set(StringBuilderHelper.offsetOf(i, i2) + x, pictureBitmapContent.y)
    }

    /**
     * On NoSuchMethodError, transformMatrixSupported is cleared and the matrix is left untouched,
     * both now and on every later call. This flag is separate from the one transformMatrixToParent
     * uses, so each method can fail independently.
     */
    fun transformMatrixToLocal(view: View, matrix: Matrix) {
        if (transformMatrixSupported) {
            try {
                ViewUtilsApi29.transformMatrixToLocal(view, matrix)
                return
            } catch (e: NoSuchMethodError) {
                transformMatrixSupported = false
                return
            }
        }
    }

    override fun getFlags(uuid: Int): Int {
        return 0
    }

    fun transformMatrixToParent(view: View, matrix: Matrix) {
        if (transformSupported) {
            try {
                ViewUtilsApi29.transformMatrixToParent(view, matrix)
                return
            } catch (e: NoSuchMethodError) {
                transformSupported = false
                return
            }
        }
    }

    /**
     * With x = 100, preferredDateHeight = 20, minSidePadding = 50 and recyclerViewPadding = 60,
     * both 80 < 110 and 120 > -60 hold, so the result is true. Moving x to 200 makes the first
     * test 180 < 110 fail. halfWidth has no effect.
     */
    override fun intersects(layoutMgr: Point, preferredDateHeight: Int, halfWidth: Int, minSidePadding: Int, recyclerViewPadding: Int): Boolean {
        return layoutMgr.x - preferredDateHeight < minSidePadding + recyclerViewPadding && layoutMgr.x + preferredDateHeight > -recyclerViewPadding
    }

    /**
     * No cache directory is offered and store discards the writer, so nothing passed through these
     * two methods is persisted.
     */
    override fun getCacheDir(e: AppContext): File? {
        return null
    }

    override fun store(e: AppContext, writer: CacheWriter) {
    }

    /**
     * Each call asks the registry for its loader from ModelType to InputStream and wraps it in a
     * new ByteStreamLoader.
     */
    override fun createDecoderFactory(defaultRegistry: ModelRegistry): ModelLoader<ModelType, InputStream> {
        return ByteStreamLoader(defaultRegistry.getModelLoader(ModelType::class.java, InputStream::class.java), 1)
    }

    /**
     * Returns true for exactly the nine types that getTextTrackType and createSubtitleDecoder
     * accept, so checking here first avoids their IllegalArgumentException. A null type gives
     * false.
     */
    override fun isTextMimeType(mimeType: Format): Boolean {
        val type = mimeType.sampleMimeType
        return type == "text/x-ssa" || type == "text/vtt"
                || type == "application/x-mp4-vtt" || type == "application/x-subrip"
                || type == "application/x-quicktime-tx3g" || type == "application/pgs"
                || type == "application/vobsub" || type == "application/dvbsubs"
                || type == "application/ttml+xml"
    }

    /**
     * Reads from the first point and writes x - i with the same y into the second. The first point
     * is unchanged unless both arguments are the same object.
     */
    override fun subtractOffset(pictureBitmapContent: Point, i: Int, pictureBitmapContent2: Point) {
        pictureBitmapContent2.set(pictureBitmapContent.x - i, pictureBitmapContent.y)
    }

    /**
     * Creates, configures and starts the codec in that order, each step in its own Trace section.
     * If any step throws IOException or RuntimeException, the codec, once created, is released
     * before the exception is rethrown, so a failed setup leaves no live MediaCodec behind.
     */
    @Throws(IOException::class)
    override fun createDecoder(codecDecoder: CodecDecoder): CodecFactory {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(codecDecoder)
            Trace.beginSection("configureCodec")
            val surface = codecDecoder.surface as Surface?
            // Flag 8 configures the codec without an output surface on newer platforms.
            val flags = if (surface == null && (codecDecoder.codecInfo as CodecInfo).detachedSurfaceSupported && Build2.sdkInt >= 35) 8 else 0
            // With no surface, detached-surface support and sdkInt 35, the flags are 8; the same
            // call on sdkInt 34, or any call with a surface, gets 0. A null mediaFormat or crypto
            // is passed on as it is.
            codec.configure(codecDecoder.mediaFormat as MediaFormat?, surface, codecDecoder.crypto as MediaCrypto?, flags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // The started codec passes to the returned object together with the decoder's
            // dispatcher.
            return io.sentry.internal.debugmeta.c_2(codec, codecDecoder.dispatcher as Dispatcher?)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun passThrough(i: Int): Int {
        return i
    }

    /**
     * The session callbacks do nothing: onOpen always declines with false, and onClose ignores
     * both arguments.
     */
    override fun onClose(session: Session, z: Boolean) {
    }

    override fun onOpen(session: Session): Boolean {
        return false
    }

    private fun ignoreFailure(call: ApiCall, e: Throwable) {
    }

    private fun ignoreResponse(call: ApiCall, response: ApiResponse) {
    }

    companion object {
        /**
         * Companion state is static and shared by every instance. The Checked flags and the cached
         * Method and Field are filled on first use, while the Supported flags start true and are
         * only ever set to false.
         */
        @JvmField
        var setFrameMethodChecked = false
        @JvmField
        var viewFlagsChecked = false
        @JvmField
        var instance: MediaUtils? = null
        @JvmField
        var alphaSupported = true
        @JvmField
        var setFrameMethod: Method? = null
        @JvmField
        var transformSupported = true
        @JvmField
        var viewFlagsField: Field? = null
        @JvmField
        var transformMatrixSupported = true

        /**
         * Keeps list order and drops every HTTP_1_0 entry: for [HTTP_1_0, A, B] the result holds
         * the names of A and B, in a list sized to the filtered count.
         */
        @JvmStatic
        fun protocolNames(protocols: List<Protocol>): ArrayList<String> {
            val filtered = protocols.filter { it != Protocol.HTTP_1_0 }
            return filtered.mapTo(ArrayList(filtered.size)) { it.protocol }
        }

        // Each protocol name is written with a one-byte length prefix.
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            // For two names of 2 and 8 characters the output is 1 + 2 + 1 + 8 = 12 bytes. An empty
            // list, or one holding only HTTP_1_0, gives an empty array.
            val buffer = DataBuffer()
            for (name in protocolNames(protocols)) {
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parsePurchase(purchaseData: String, dataSignature: String): Purchase {
            // Malformed JSON throws JSONException from the constructor. Missing keys do not throw;
            // the opt getters read them as empty strings or 0.
            val jSONObject = JSONObject(purchaseData)
            val optString = jSONObject.optString("orderId")
            val optString2 = jSONObject.optString("purchaseToken")
            val optString3 = jSONObject.optString("developerPayload")
            val optString4 = jSONObject.optString("packageName")
            // A purchaseState of 0 maps to PURCHASED and any other value to REFUNDED; an absent
            // key reads as 0 and so maps to PURCHASED.
            val optInt = jSONObject.optInt("purchaseState")
            // The raw purchaseData and dataSignature are stored unchanged beside the parsed
            // fields; they are the same two strings verifySignature takes as input.
            return Purchase(
                optString,
                optString2,
                optString3,
                optString4,
                if (optInt == 0) PurchaseState.PURCHASED else PurchaseState.REFUNDED,
                jSONObject.optLong("purchaseTime"),
                jSONObject.optString("productId"),
                purchaseData,
                dataSignature
            )
        }

        @JvmStatic
        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class, InvalidKeySpecException::class)
        fun verifySignature(signedData: String, signature: String): Boolean {
            // The embedded Base64 text is decoded with flag 0 into an X.509-encoded RSA public
            // key, which is rebuilt on every call.
            val decode = Base64.decode("MIHNMA0GCSqGSIb3DQEBAQUAA4G7ADCBtwKBrwDzIBrlKcg9qu+IVUdpq5ALGzSwuJQGgvV1A+s2Az2cymBQ7D5HRtCq5fBM9lC1MsPRqXebRewKHBdD92EkRMsXkltvjytLNX82u5MhDnt+P8TXV2PdXuQTn5A82iqpHfPlvqKhQZtQ7dF6lCbLxEiBQAFAxyBsTO7Lv5TELhdNtMbXoqA6aHFT2u5uME9T0vybhBjBGl0FoNym7/GObdO3Rd0iNP1j91ct4EUrVUsCAwEAAQ==", 0)
            val generatePublic = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decode))
            val instance = Signature.getInstance("SHA1withRSA")
            instance.initVerify(generatePublic)
            // The data is hashed as its UTF-8 bytes, so the caller must pass exactly the string
            // that was signed; any changed character makes verify return false.
            instance.update(signedData.toByteArray(Charsets.UTF_8))
            // The signature is Base64-decoded first, and text that is not valid Base64 throws
            // IllegalArgumentException rather than returning false.
            return instance.verify(Base64.decode(signature, 0))
        }

        @JvmStatic
        fun fromStyleResource(context: Context, i: Int): MediaUtils {
            // A styleResId of 0 fails this check before any attribute is read.
            Preconditions.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0)
            val obtainStyledAttributes = context.obtainStyledAttributes(i, Styleable.CalendarItemStyle)
            // Rect takes left, top, right and bottom in that order, so index 0 becomes left, 2
            // becomes top, 1 becomes right and 3 becomes bottom. A missing attribute gives 0.
            val rect = Rect(
                obtainStyledAttributes.getDimensionPixelOffset(0, 0),
                obtainStyledAttributes.getDimensionPixelOffset(2, 0),
                obtainStyledAttributes.getDimensionPixelOffset(1, 0),
                obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            )
            FilePathResolver.loadAttribute(4, context, obtainStyledAttributes)
            FilePathResolver.loadAttribute(9, context, obtainStyledAttributes)
            FilePathResolver.loadAttribute(7, context, obtainStyledAttributes)
            obtainStyledAttributes.getDimensionPixelSize(8, 0)
            PermissionHelper.request(
                context,
                obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0),
                PermissionListener(0)
            ).build()
            // The typed array is recycled before the insets are checked; after this point only the
            // values already copied into rect are used.
            obtainStyledAttributes.recycle()
            // The returned object is built from the constant 20, not from the attributes read
            // above.
            val mediaUtils = MediaUtils(20)
            Preconditions.checkInset(rect.left)
            Preconditions.checkInset(rect.top)
            Preconditions.checkInset(rect.right)
            Preconditions.checkInset(rect.bottom)
            return mediaUtils
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(codecDecoder: CodecDecoder): MediaCodec {
            // The codec is created by the exact name held in codecInfo. A name the device cannot
            // create makes createByCodecName throw IOException or IllegalArgumentException, which
            // reaches the caller.
            val str = (codecDecoder.codecInfo as CodecInfo).name
            Trace.beginSection("createCodec:$str")
            val createByCodecName = MediaCodec.createByCodecName(str)
            Trace.endSection()
            return createByCodecName
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // Android runtimes, ART included, report Dalvik as java.vm.name, so this is true on a
            // device and false on a desktop JVM.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }
}
