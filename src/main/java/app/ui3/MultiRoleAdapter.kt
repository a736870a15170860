/*
 * Implements Glide loader and fetcher factories, Sentry stack-trace and cached-envelope helpers,
 * window-inset, fling and accessibility callbacks, and a text-layout interface. Every role works
 * on the single target object, and kind only chooses which loader build(registry) returns. Each
 * role follows one path: a callback arrives, target is cast, and the call is forwarded or its
 * result reshaped, such as frames filtered, span lengths compared or a scroll factor negated.
 * captureStackTrace relies on toSentryFrames, which asks isInAppFrame about each class, so all
 * three need target to be SentryOptions. The Layout members forward straight to the target layout.
 */
package app.ui3

import androidx.core.view.DifferentialMotionFlingTarget as FlingTarget
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.ViewConfigurationCompat
import androidx.core.view.WindowInsetsCompat as WindowInsetsInfo

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import android.view.ViewConfiguration

import app.ui3.ZoomController


import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

import app.dispatch5.PagerAccessibilityProvider

import app.ui3.InsetBar

import io.sentry.util.Objects as iProj





import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory
import com.bumptech.glide.load.model.AssetUriLoader as AssetLoader
import com.bumptech.glide.load.model.UriLoader as ContentUriLoader
import com.bumptech.glide.load.model.ModelLoader as Loader
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderRegistry
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory as UriFetcherFactory
import java.io.InputStream

import io.sentry.SentryLevel
import io.sentry.ILogger
import io.sentry.SentryOptions
import io.sentry.IScopes
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory as j1_2
import io.sentry.SentryStackTraceFactory
import io.sentry.protocol.SentryStackFrame
import io.sentry.EnvelopeSender
import io.sentry.android.replay.util.TextLayout as d_2

import ir.soldevia.hami.activity.SplashScreenActivity





import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.UUID

/**
 * One adapter serving many callback roles: kind selects the loader that build(registry) returns,
 * and target holds the object each role casts to. Each method assumes target has the type it casts to; any
 * other type throws ClassCastException.
 */
class MultiRoleAdapter(@JvmField val kind: Int, @JvmField var target: Any?) :
    InsetsListener,
    FlingTarget,
    ViewCommand,
    LoaderFactory<android.net.Uri, InputStream>,
    AssetFetcherFactory<InputStream>,
    UriFetcherFactory<InputStream>,
    j1_2,
    d_2 {




    /**
     * Target is the installed splash screen of [activity] (the API 31 implementation from API 31,
     * the compat one below that); kind is 0 in both cases.
     */
    constructor(activity: SplashScreenActivity) : this(
        0,
        activity.installSplashScreen()
    )




    /**
     * Called by the content-URI loader that build(registry) creates with this adapter as its
     * factory; target must be the ContentResolver the stream opens through.
     */
    override fun build(uri: Uri): DataFetcher<InputStream> {
        return StreamLocalUriFetcher(target as ContentResolver, uri)
            
    }

    /**
     * Returns the platform's scaled vertical scroll factor for the view's context with its sign
     * flipped, so a factor of 64 comes back as -64.
     */
    override fun getScaledScrollFactor(): Float {
        val view = target as NestedScrollView
        return -ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(view.context), view.context)
    }



    override fun stopDifferentialMotionFling() {
        // A fling at zero velocity replaces the running scroll animation, which stops it.
        (target as NestedScrollView).fling(0)
    }

    /**
     * Gives a three-way answer. True means a null or empty name, or a prefix match in
     * inAppIncludes. False means a match in inAppExcludes. Null means neither list matches.
     * Includes are checked first, so app.ui3.Foo with include "app" and exclude "app.ui3" counts
     * as in-app.
     */
    fun isInAppFrame(s: String?): Boolean? {
        
        if (s == null || s.isEmpty()) {
            return true
        }
        val options = target as SentryOptions
        
        for (include in options.inAppIncludes) {
            
            if (s.startsWith(include)) {
                return true
            }
        }
        
        for (exclude in options.inAppExcludes) {
            
            if (s.startsWith(exclude)) {
                return false
            }
        }
        return null
    }

    /**
     * Blocks further zooming in once the current scale reaches maxScale, but a factor below 1 can
     * still shrink. At maxScale, 1.1 is ignored and 0.9 is applied. Scale and shift are added
     * after the existing matrix, and then applyMatrix pushes the result.
     */
    fun applyZoom(scale: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        val zoom = target as ZoomController
        if (!(zoom.getScale() < zoom.maxScale) && !(scale < 1.0f)) {
            return
        }
        zoom.drawMatrix.postScale(scale, scale, focusX, focusY)
        zoom.drawMatrix.postTranslate(dx, dy)
        zoom.applyMatrix()
    }

    /**
     * Builds frames for the current call stack without Sentry's own classes, then keeps only
     * frames marked in-app. If none are marked, it falls back to every frame whose module is null
     * or outside the sun., java., android. and com.android. prefixes. The Exception is never
     * thrown; it only records the stack.
     */
    fun captureStackTrace(): List<Any?> {
        
        val currentStackTrace = Exception().stackTrace
        val frames = toSentryFrames(currentStackTrace, false)
        var stacktraceFrames: MutableList<Any?>? = null
        // An empty stack gives null and an empty result. A stack that is fully filtered gives an
        // empty list, which passes through both loops and is returned empty.
        if (frames == null) {
            return emptyList()
        }
        if (!frames.isNullOrEmpty()) {
            stacktraceFrames = ArrayList(frames.size)
            for (frame in frames) {
                val stackFrame = frame as SentryStackFrame
                // isInApp is a nullable Boolean, so frames whose answer was null count as not
                // in-app here.
                if (java.lang.Boolean.TRUE == stackFrame.isInApp) {
                    stacktraceFrames.add(frame)
                }
            }
        }
        if (stacktraceFrames == null || stacktraceFrames.isEmpty()) {
            stacktraceFrames = ArrayList(frames.size)
            
            for (frame in frames) {
                val method = (frame as SentryStackFrame).module
                if (method != null &&
                    (method.startsWith("sun.")
                        || method.startsWith("java.")
                        || method.startsWith("android.")
                        || method.startsWith("com.android."))
                ) {
                } else {
                    stacktraceFrames.add(frame)
                }
            }
        }
        return stacktraceFrames
    }

    /**
     * Returns null for a null or empty array. Otherwise it skips null elements and, unless
     * includeSentryFrames is set, skips io.sentry. classes other than io.sentry.samples. and
     * io.sentry.mobile.. At most 100 frames are kept, taken from the innermost call outward, and
     * the list is then reversed so the outermost of them comes first.
     */
    fun toSentryFrames(elements: Array<out StackTraceElement?>?, includeSentryFrames: Boolean): ArrayList<Any?>? {
        
        if (elements == null || elements.isEmpty()) {
            return null
        }
        val frames = ArrayList<Any?>()
        
        for (element in elements) {
            if (element == null) {
                continue
            }
            
            val name = element.className
            
            if (!includeSentryFrames &&
                name.startsWith("io.sentry.")
                && !name.startsWith("io.sentry.samples.")
                && !name.startsWith("io.sentry.mobile.")
            ) {
                
                continue
            }
            val sentryFrame = SentryStackFrame()
            sentryFrame.setInApp(isInAppFrame(name))
            sentryFrame.module =
                name
            sentryFrame.function = element.methodName
            sentryFrame.filename =
                element.fileName
            // A negative line number means the JVM has no line for this frame, so lineno stays
            // unset.
            if (element.lineNumber >=
                0
            ) {
                sentryFrame.lineno =
                    element.lineNumber
            }
            sentryFrame.setNative(
                element.isNativeMethod)
            frames.add(sentryFrame)
            if (frames.size >= 100) {
                
                break
            }
        }
        
        Collections.reverse(frames)
        return frames
    }

    /**
     * Kind 23 serves asset paths, with target as the AssetManager and this adapter as the fetcher
     * factory. Every other kind gets a content-URI loader that calls back into build(uri).
     */
    override fun build(registry: LoaderRegistry): Loader<Uri, InputStream> {
        return when (kind) {
            23 -> {
                AssetLoader((target as AssetManager), this)
            }
            else -> {
                ContentUriLoader(this)
            }
        }
    }

    override fun buildFetcher(
        manager: AssetManager,
        s: String,
    ): DataFetcher<InputStream> {
        return StreamAssetPathFetcher(manager, s)
    }

    /**
     * Copies the bottom, left and right system-window insets into the bar and has it update its
     * margins. The same insets are returned, so the caller still passes them on.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsInfo
    ): WindowInsetsInfo {
        val bottom = insets.systemWindowInsetBottom
        val bar = (target as InsetBar).apply {
            bottomInset = bottom
            leftInset = insets.systemWindowInsetLeft
            rightInset = insets.systemWindowInsetRight
        }
        bar.updateMargins()
        return insets
    }

    /**
     * Moves the target's pager one page back with animation, using the current index of the view
     * passed in, not of the pager. Page 3 leads to page 2. The command reports success even when
     * user input is disabled and nothing moves.
     */
    override fun perform(view: View, arguments: ViewCommand.CommandArguments?): Boolean {
        val currentItem = (view as ViewPager2).getCurrentItem() - 1
        val pager = (target as PagerAccessibilityProvider).pager as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(currentItem, true)
        }
        return true
    }

    override fun teardown() {
        
    }

    override fun hasValidPath(s: String?, logger: ILogger): Boolean {
        return super.hasValidPath(s, logger)
    }

    /**
     * A zero velocity starts nothing and returns false. Otherwise any running fling is stopped
     * first, and the velocity is truncated toward zero, so 1234.9 becomes 1234.
     */
    override fun startDifferentialMotionFling(f: Float): Boolean {
        
        if (f == 0f) return false
        stopDifferentialMotionFling()
        (target as NestedScrollView).fling(f.toInt())
        return true
    }

    /**
     * Takes the cache directory from target's SentryOptions but the serializer, logger, flush
     * timeout and queue size from the options argument, so the two objects may differ. Without a
     * valid path it logs an error and returns null.
     */
    override fun create(scopes: IScopes, options: SentryOptions): SendFireAndForget? {
        
        iProj.requireNonNull(scopes, "Scopes are required")
        iProj.requireNonNull(options, "SentryOptions is required")
        val cacheDirPath = (target as SentryOptions).getCacheDirPath()
        
        // hasValidPath is the interface's default check, reached through the override that only
        // delegates to it.
        if (cacheDirPath != null && hasValidPath(cacheDirPath, options.getLogger())) {
            val sender = EnvelopeSender(
                scopes,
                options.getSerializer(),
                options.getLogger(),
                options.getFlushTimeoutMillis(),
                options.getMaxQueueSize()
            )
            return processDir(sender, cacheDirPath, options.getLogger())
            
            
            
        }
        options.getLogger().log(
            SentryLevel.ERROR,
            "No cache dir path is defined in options."
        )
        return null
    }

    override fun getLineTop(line: Int): Int {
        return (target as Layout).getLineTop(line)
    }

    fun n(l: Int, offs: Int): Float {
        return (target as Layout).getPrimaryHorizontal(offs)
    }


    /**
     * Picks the colour of the longest ForegroundColorSpan, skipping spans whose start or end is
     * -1. Only a strictly longer span replaces the current choice, so the first one returned wins
     * ties. The alpha byte is forced to opaque, so 0x40FF0000 becomes 0xFFFF0000. Null when the
     * text is not Spanned or has no usable span.
     */
    override val dominantTextColor: Int?
        get() {
        val p = target as Layout
        if (p.text !is Spanned) return null
        
        val spans = (p.text as Spanned).getSpans(
            0,
            p.text.length,
            ForegroundColorSpan::class.java
        )
        
        var maxLength = Int.MIN_VALUE
        var resultColor: Int? = null
        
        for (span in spans) {
            
            val start = (p.text as Spanned).getSpanStart(span)
            val end = (p.text as Spanned).getSpanEnd(span)
            
            if (start == -1 || end == -1) continue
            val length = end - start
            
            if (length > maxLength) {
                maxLength = length
                resultColor = span.foregroundColor
            }
        }
        return if (resultColor != null) {
            resultColor or 0xFF000000.toInt()
        } else null
    }

    override fun getLineBottom(line: Int): Int {
        return (target as Layout).getLineBottom(line)
    }

    fun i(line: Int): Int {
        return (target as Layout).getLineVisibleEnd(line)
    }

    fun a(line: Int): Int {
        return (target as Layout).getLineStart(line)
    }

    fun q(line: Int): Int {
        return (target as Layout).getEllipsisCount(line)
    }

    override val lineCount: Int
        get() {
            return (target as Layout).lineCount
        }

    override fun getLineLeft(line: Int): Float {
        return (target as Layout).getLineLeft(line)
    }

    override fun getLineRight(line: Int): Float {
        return (target as Layout).getLineRight(line)
    }

    companion object {
        @JvmStatic
        fun createCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): MultiRoleAdapter {
            // Kind 5, with target set to a non-hierarchical CollectionInfo of the given row and
            // column counts.
            @Suppress("DEPRECATION")
            return MultiRoleAdapter(5, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }
    }

    /**
     * The animator currently running for this target; AnimationCallbackListener (kind 2) clears it
     * when that animator ends, unless a newer one has replaced it.
     */
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) : this(kind, null)
    /**
     * Kind 24, with a ModelCache of size 500 as target.
     */
    constructor(): this(24, ModelCache<Any, Any>(500L))
    /**
     * Kind 26, with only the UUID p stored as target.
     */
    constructor(p: UUID, i1: Int, bs: ByteArray, uuids: Array<UUID>) : this(26, p)
}
