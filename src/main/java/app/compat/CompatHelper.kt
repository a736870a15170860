/*
 * Provides one open class that implements many callback interfaces, mostly with empty or
 * pass-through bodies, together with static helpers in its companion. The instance methods answer
 * codec queries from MediaCodecList, log API failures, rotate views for a flip effect and build
 * observe results from a request's payload. The companion deletes atomic spans around a collapsed
 * caret, matches package signing certificates against known ones, and measures vertical distance
 * between view centres. It also converts strings or files to FsPath values and keeps a single
 * shared instance created by initialize. No state is shared between the helpers except that
 * instance field.
 */
package app.compat

import app.observe.Observer
import app.observe.ObserveDetails
import app.observe.ObserveFailure
import app.observe.ObserveRequest
import app.observe.ObserveResult
import app.chat2.ChatSink
import app.codec.CodecSupport
import app.output.OutputSink
import app.api.ApiCall
import app.api.ApiCallback
import app.api.ApiLogTag
import app.api.ApiResponse
import app.net.ApiClient
import app.render.RenderListener
import app.timer.TimerTick
import app.bitmap.BitmapSink
import app.`yield`.YieldHook
import app.dispatch.DispatchHandler
import app.dispatch5.Dispatcher2
import app.callbacks.ChannelFragment
import app.callbacks2.MultiCallback
import app.config.RequestConfig
import app.media2.Preconditions
import app.util2.ChatUtils
import app.factory.Item
import app.spans.AtomicSpan
import app.input.EditorConnection
import app.text.SpannableText
import app.files.ByteSequence
import app.files.FsPath
import app.files.TextBuffer
import app.paths.PathParsing

import com.google.gson.p_2

import io.sentry.k_2
import io.sentry.y1_2
import io.sentry.clientreport.f_2
import io.sentry.clientreport.h_2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Path
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.view.View

import java.io.File
import java.security.MessageDigest

import kotlin.math.max
import kotlin.math.min

open class CompatHelper : Observer, ChatSink, CodecSupport, OutputSink, ApiCallback, RenderListener, TimerTick, BitmapSink, YieldHook, h_2 {
    override fun replyIfFailed(call: ApiCall, p: ApiResponse) {
        // The cast is to a nullable type, so a missing body skips the lookup; the lookup's result
        // is discarded and nothing is returned.
        val body = p.body as p_2?
        if (p.raw.isSuccessful() && body != null) {
            body.l("error").a()
        }
    }

    override fun release() = Unit
    override fun getCodecCount() = MediaCodecList.getCodecCount()
    /**
     * Valid indices run from 0 up to getCodecCount() minus one.
     */
    override fun getCodecInfo(index: Int) = MediaCodecList.getCodecInfoAt(index)
    fun isSpanned(sequence: CharSequence) = sequence is SpannableText
    override fun c(report: f_2, event: k_2) = Unit
    override fun updateDigest(bytes: ByteArray, value: Any?, digest: MessageDigest) = Unit

    override fun identity(s: Dispatcher2): Dispatcher2 = s
    override fun f(report: f_2, event: k_2, count: Long) = Unit
    override fun onStart() = Unit
    override fun getDefaultResult(request: ObserveRequest, params: RequestConfig): ObserveResult {
        return ObserveResult.EMPTY
    }
    override fun i(report: f_2, y1: y1_2) = Unit

    override fun createInstance(): Any {
        return Item()
    }

    override fun applyFlipTransform(view: View, f1: Float) {
        // Negative values pivot on the right edge and others on the left, always at mid-height.
        // For f1 = -1 the pivot x is the width and the rotation is -45 degrees; f1 = 0.5 gives
        // 22.5 degrees.
        view.setPivotX(if (f1 < 0.0f) view.width.toFloat() else 0.0f)
        view.setPivotY(view.height * 0.5f)
        view.setRotationY(f1 * 45.0f)
    }

    override fun isSupported(name: String, capabilities: MediaCodecInfo.CodecCapabilities) = false
    override fun identityLong(value: Long) = value
    override fun onFailure(call: ApiCall, e: Throwable) {
        val client: ApiLogTag = ApiClient.client
        // The error is only logged; the call is not retried and nothing is propagated.
        ChatUtils.logError("b", "onFailure: ${e.localizedMessage}")
    }

    override fun elapsedTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun isSecurePlaybackSupported(name: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // True only for that exact feature name paired with the AVC mime type; every other
        // combination reports false.
        return "secure-playback".equals(name) && "video/avc".equals(mimeType)
    }

    override fun prepare(looper: Looper, handler: DispatchHandler) = Unit
    override fun isAdaptive() = false
    override fun createErrorResult(request: ObserveRequest, params: RequestConfig): MultiCallback? {
        // Matches toFlag: no payload gives null, while any payload yields a failure callback.
        return if (params.payload == null) null else MultiCallback(5, ObserveFailure(6001, ObserveDetails()))
    }
    override fun toFlag(params: RequestConfig) = if (params.payload != null) 1 else 0
    override fun r(report: f_2, s: Dispatcher2) = Unit

    companion object {
        /**
         * Set once by initialize under the class lock and never cleared here.
         */
        @JvmField
        var instance: CompatHelper? = null

        /**
         * Deletes nothing unless an AtomicSpan touches the range around the caret. The range is
         * widened by before and after, counted in chars or in code points, then grown to cover
         * every touching span whole, and removed in one batch edit. Returns true only when such a
         * deletion happened.
         */
        @JvmStatic
        fun deleteSpansAroundSelection(
            inputConnection: EditorConnection,
            editable: Editable?,
            before: Int,
            after: Int,
            useCodePoints: Boolean
        ): Boolean {
            if (editable == null || before < 0 || after < 0) {
                return false
            }

            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)

            // -1 means there is no selection; a non-empty selection is also rejected, so only a
            // bare caret proceeds.
            if (start == -1 || end == -1 || start != end) {
                return false
            }

            if (useCodePoints) {
                // walk backwards by code points; an unpaired surrogate makes the range invalid
                var charsNeeded = before.coerceAtLeast(0)
                var length = editable.length
                var newStart = -1
                if (start >= 0 && length >= start && charsNeeded >= 0) {
                    var lowSurrogateSeen = false
                    // For "a😀" with the caret at 3 and before = 1, index 2 holds a low surrogate
                    // and index 1 the matching high one, so one code point is consumed and
                    // newStart becomes 1.
                    while (true) {
                        if (charsNeeded == 0) {
                            newStart = start
                            break
                        }
                        start--
                        if (start < 0) {
                            // reaching the beginning keeps 0 unless a pair was left open
                            newStart = if (lowSurrogateSeen) -1 else 0
                            break
                        }
                        val c = editable[start]
                        if (lowSurrogateSeen) {
                            // A low surrogate not preceded by a high one leaves newStart at -1,
                            // which makes the whole call fail.
                            if (!Character.isHighSurrogate(c)) {
                                break
                            }
                            charsNeeded--
                            lowSurrogateSeen = false
                            continue
                        }
                        if (!Character.isSurrogate(c)) {
                            charsNeeded--
                            continue
                        }
                        // A high surrogate met while walking backwards has no low partner after
                        // it, so the walk stops with newStart still -1.
                        if (Character.isHighSurrogate(c)) {
                            break
                        }
                        lowSurrogateSeen = true
                    }
                }

                // walk forwards by code points; an unpaired surrogate makes the range invalid
                charsNeeded = after.coerceAtLeast(0)
                length = editable.length
                var newEnd = -1
                // For "a😀b" with the caret at 1 and after = 1, indices 1 and 2 form one pair, end
                // advances to 3 and newEnd becomes 3.
                if (end >= 0 && length >= end && charsNeeded >= 0) {
                    var highSurrogateSeen = false
                    while (true) {
                        if (charsNeeded == 0) {
                            newEnd = end
                            break
                        }
                        // Asking for more code points than remain is allowed and ends at the text
                        // length.
                        if (end >= length) {
                            // reaching the end keeps the length unless a pair was left open
                            if (!highSurrogateSeen) {
                                newEnd = length
                            }
                            break
                        }
                        val c = editable[end]
                        if (highSurrogateSeen) {
                            if (!Character.isLowSurrogate(c)) {
                                break
                            }
                            charsNeeded--
                            end++
                            highSurrogateSeen = false
                            continue
                        }
                        if (!Character.isSurrogate(c)) {
                            charsNeeded--
                            end++
                            continue
                        }
                        // A low surrogate with no high surrogate before it stops the walk and
                        // leaves newEnd at -1.
                        if (Character.isLowSurrogate(c)) {
                            break
                        }
                        end++
                        highSurrogateSeen = true
                    }
                }

                // An invalid surrogate sequence on either side cancels the whole operation with
                // nothing deleted.
                if (newStart == -1 || newEnd == -1) {
                    return false
                }
                start = newStart
                end = newEnd
            } else {
                // Char mode clamps instead of failing: a caret at 2 with before = 5 starts at 0.
                start = (start - before).coerceAtLeast(0)
                end = (end + after).coerceAtMost(editable.length)
            }

            // Only spans of the atomic type count; other markup inside the range does not trigger
            // a deletion.
            val spans = editable.getSpans(start, end, AtomicSpan::class.java)

            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // The range grows to the union with each span, so a span over 4..9 and a range
                    // of 6..7 deletes 4..9 whole, never part of a span.
                    start = min(spanStart, start)
                    end = max(spanEnd, end)
                }
                // make sure it won't put us off the range
                start = max(start, 0)
                end = min(end, editable.length)
                // The batch edit makes the input connection see the deletion as a single update.
                inputConnection.beginBatchEdit()
                editable.delete(start, end)
                inputConnection.endBatchEdit()
                return true
            }

            return false
        }

        /**
         * Requires exactly one signing certificate; any other count logs a warning and returns
         * null. The first known signature equal to a holder built from that certificate's bytes
         * wins, so argument order decides which entry is returned.
         */
        @JvmStatic
        fun findMatchingSignature(
            info: PackageInfo,
            vararg knownSignatures: KnownSignature
        ): KnownSignature? {
            if (info.signatures != null) {
                if (info.signatures!!.size != 1) {
                    ChatUtils.logWarning("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                }

                val current = SignatureHolder(info.signatures!![0].toByteArray())

                for (i in knownSignatures.indices) {
                    if (knownSignatures[i].equals(current)) {
                        return knownSignatures[i]
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun isSignatureValid(info: PackageInfo?): Boolean {
            // Only for these two package names is the system-app check made: installed as a system
            // or updated system app means flag is true, otherwise false. Every other package also
            // gets true.
            val flag = if (info != null && (info.packageName == "com.android.vending" || info.packageName == "com.google.android.gms")) {
                val applicationInfo = info.applicationInfo
                applicationInfo != null && applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
            } else {
                true
            }
            // With flag false only the first known signature is accepted; a null PackageInfo or
            // null signatures yields false.
            return if (info != null) info.signatures != null && findMatchingSignature(info, *(if (flag) KnownSignatures.all else arrayOf(KnownSignatures.all[0]))) != null else false
        }

        @JvmStatic
        fun centerYDistance(view: View, view1: View): Float {
            val defaultValue = ChannelFragment.defaultValue
            return Math.abs(
                view1.height / 2.0f + (view1.top + view1.paddingTop) -
                        (view.height / 2.0f + (view.top + view.paddingTop))
            )
        }

        @JvmStatic
        fun textToSource(s: String, normalize: Boolean): FsPath {
            val separator: ByteSequence = PathParsing.separator
            val buffer = TextBuffer()
            buffer.writeText(s)
            return PathParsing.toPath(buffer, normalize)
        }

        @JvmStatic
        fun fileToSource(file: File): FsPath {
            val separator: String = FsPath.SEPARATOR
            return textToSource(file.toString(), false)
        }

        @JvmStatic
        fun initialize(context: Context) {
            Preconditions.checkNotNull(context)
            synchronized(CompatHelper::class.java) {
                if (instance == null) {
                    ContextSetup.setUp(context)
                    val helper = CompatHelper()
                    context.applicationContext
                    instance = helper
                }
            }
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }
}
