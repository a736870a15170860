package app.ui3

import viewcompat.FlingTarget
import viewcompat.InsetsListener
import viewcompat.WindowInsetsInfo

import accessibility.ViewCommand

import zoom.ZoomController

import annotations.ArgumentVisitor
import annotations.ArrayVisitor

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

import app.dispatch4.MenuClickListener
import app.dispatch4.ToolbarAppBar
import app.dispatch5.PagerAccessibilityProvider
import app.dispatch5.Provider

import bars.InsetBar

import checks.iProj

import com.google.android.material.datepicker.f_2

import constants.ClassLiteral

import contexts.ContextProvider

import errors.ErrorFactory

import loaders.AssetFetcherFactory
import loaders.AssetLoader
import loaders.ContentUriLoader
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.ModelCache
import loaders.UriFetcherFactory

import io.sentry.SentryLevel
import io.sentry.ILogger
import io.sentry.SentryOptions
import io.sentry.android.core.j_2
import io.sentry.IScopes
import io.sentry.j1_2
import io.sentry.protocol.SentryStackFrame
import io.sentry.EnvelopeSender
import io.sentry.android.replay.util.d_2

import ir.soldevia.hami.activity.SplashScreenActivity

import menus.ToolbarMenuListener

import names.QualifiedName
import names.SimpleName

import sending.DirectorySender

import visitors.ArrayArgumentCollector

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.UUID

/**
 * One adapter serving many callback roles: kind selects the loader in createLoader, and target
 * holds the object each role casts to. Each method assumes target has the type it casts to; any
 * other type throws ClassCastException.
 */
class MultiRoleAdapter(@JvmField val kind: Int, @JvmField var target: Any?) :
    InsetsListener,
    FlingTarget,
    ViewCommand,
    ArgumentVisitor,
    MenuClickListener,
    ToolbarMenuListener,
    LoaderFactory,
    AssetFetcherFactory,
    UriFetcherFactory,
    j1_2,
    d_2 {




    /**
     * From API 31 target is an initialized BaseViewModel, below that an initialized Provider; kind
     * is 0 in both cases.
     */
    constructor(activity: SplashScreenActivity) : this(
        0,
        if (android.os.Build.VERSION.SDK_INT >= 31)
            BaseViewModel(activity).apply { initialize() }
        else
            Provider(activity).apply { initialize() }
    )




    override fun openUri(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
            
    }

    override fun getScrollFactor(): Float {
        // The NestedScrollView's vertical scroll factor is returned negated.
        return -(target as NestedScrollView).getVerticalScrollFactorCompat()
    }

    override fun onLoadFailed(
        name: SimpleName,
        classId: QualifiedName,
        entryName: SimpleName
    ) {
        
    }

    override fun onLoadStart(name: SimpleName, value: ClassLiteral) {
        
    }

    override fun onEvent(name: SimpleName, value: Any?) {
        
    }

    override fun createNestedVisitor(classId: QualifiedName, name: SimpleName): ArgumentVisitor? {
        return null
    }

    override fun createForType(name: SimpleName): ArrayVisitor? {
        
        // Only the argument named "b" gets a collector; every other name returns null and is not
        // visited.
        if ("b" == name.asString()) {
            return ArrayArgumentCollector(this, 2)
        }
        return null
    }



    override fun abortScroll() {
        
        (target as NestedScrollView).r.abortAnimation()
    }

    /**
     * Returns true for a null or empty name or an include-prefix match, false for an
     * exclude-prefix match, and null when neither matches. Includes are checked first, so a name
     * matching both lists counts as in-app.
     */
    fun isInAppFrame(s: String?): Boolean? {
        
        if (s == null || s.isEmpty()) {
            return true
        }
        val options = target as SentryOptions
        
        for (include in options.inAppIncludes) {
            
            if (s.startsWith(prefix = include)) {
                return true
            }
        }
        
        for (exclude in options.inAppExcludes) {
            
            if (s.startsWith(prefix = exclude)) {
                return false
            }
        }
        return null
    }

    fun applyZoom(scale: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        val zoom = target as ZoomController
        // Skips only when already at or above maxScale and the step would not shrink. For example,
        // at max scale 1.2 returns here, while 0.8 is still applied.
        if (!(zoom.getScale() < zoom.maxScale) && !(scale < 1.0f)) {
            return
        }
        // Scaling around the focus point comes before the translation, so the pan offset is not
        // scaled.
        zoom.drawMatrix.postScale(scale, scale, focusX, focusY)
        zoom.drawMatrix.postTranslate(dx, dy)
        zoom.applyMatrix()
    }

    /**
     * Keeps frames whose v is TRUE. If there are none, it falls back to every frame whose q does
     * not start with sun., java., android. or com.android.; a frame with a null q is kept.
     */
    fun captureStackTrace(): List<Any?> {
        
        val currentStackTrace = Exception().stackTrace
        val frames = toSentryFrames(currentStackTrace, false)
        var stacktraceFrames: MutableList<Any?>? = null
        // A null result means the trace was empty, so the caller gets an empty list.
        if (frames == null) {
            return emptyList()
        }
        if (!frames.isNullOrEmpty()) {
            stacktraceFrames = ArrayList(frames.size)
            for (frame in frames) {
                val stackFrame = frame as SentryStackFrame
                if (java.lang.Boolean.TRUE == stackFrame.v) {
                    stacktraceFrames.add(frame)
                }
            }
        }
        if (stacktraceFrames == null || stacktraceFrames.isEmpty()) {
            stacktraceFrames = ArrayList(frames.size)
            
            for (frame in frames) {
                val method = (frame as SentryStackFrame).q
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
     * Returns null for a null or empty array. It skips null elements and, unless
     * includeSentryFrames is set, io.sentry. classes except the samples and mobile packages.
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
            // Set to the tri-state result, so v stays null when no prefix list matches.
            sentryFrame.v = isInAppFrame(name)
            sentryFrame.q =
                name
            sentryFrame.p = element.methodName
            sentryFrame.o =
                element.fileName
            // A negative line number, meaning unknown or native, leaves r unset.
            if (element.lineNumber >=
                0
            ) {
                sentryFrame.r =
                    element.lineNumber
            }
            sentryFrame.x =
                element.isNativeMethod
            frames.add(sentryFrame)
            // Elements run innermost-first, so the cap keeps the 100 deepest frames and can drop
            // outer callers.
            if (frames.size >= 100) {
                
                break
            }
        }
        
        // The list is reversed so the outermost caller comes first.
        Collections.reverse(frames)
        return frames
    }

    override fun createLoader(registry: LoaderRegistry): Loader {
        // Kind 23 builds an AssetLoader over the AssetManager target; every other kind gets a
        // ContentUriLoader.
        return when (kind) {
            23 -> {
                AssetLoader(0, (target as AssetManager), this)
            }
            else -> {
                ContentUriLoader(this)
            }
        }
    }

    override fun openAssetFetcher(
        manager: AssetManager,
        s: String,
    ): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(manager, s, 1)
    }

    override fun applyWindowInsets(
        view: View,
        insets: WindowInsetsInfo
    ): WindowInsetsInfo {
        // Copies the system bottom, left and right insets into the bar and recomputes its margins.
        // Top is ignored, and the insets are returned unconsumed.
        val bottom = insets.getSystemBottom()
        val bar = (target as InsetBar).apply {
            bottomInset = bottom
            leftInset = insets.getSystemLeft()
            rightInset = insets.getSystemRight()
        }
        bar.updateMargins()
        return insets
    }

    override fun scrollToPreviousPage(view: View): Boolean {
        // Aims one item below the view's current item. It moves only when the pager's F is set,
        // yet still reports true.
        val currentItem = (view as ViewPager2).getCurrentItem() - 1
        val pager = (target as PagerAccessibilityProvider).pager as ViewPager2
        if (pager.F) {
            pager.d(currentItem, true)
        }
        return true
    }

    override fun closeCache() {
        
    }

    override fun r(s: String, logger: ILogger): Boolean {
        return f_2.a(s, logger)
    }

    override fun flingScroll(f: Float): Boolean {
        
        // A zero velocity reports not handled. Otherwise any running animation is aborted first,
        // so the fling starts from rest.
        if (f == 0f) return false
        abortScroll()
        (target as NestedScrollView).j(f.toInt())
        return true
    }

    override fun c(scopes: IScopes, options: SentryOptions): DirectorySender? {
        
        iProj.requireNonNull(scopes, "Scopes are required")
        iProj.requireNonNull(options, "SentryOptions is required")
        val cacheDirPath = (target as j_2).o.getCacheDirPath()
        
        // A sender is built only when the cache path is set and f_2.a accepts it; otherwise an
        // error is logged and null is returned.
        if (cacheDirPath != null && f_2.a(cacheDirPath, options.getLogger())) {
            val sender = EnvelopeSender(
                scopes,
                options.getSerializer(),
                options.getLogger(),
                options.getFlushTimeoutMillis(),
                options.getMaxQueueSize()
            )
            return DirectorySender(options.getLogger(), cacheDirPath, sender, File(cacheDirPath))
            
            
            
        }
        options.getLogger().k(
            SentryLevel.ERROR,
            "No cache dir path is defined in options."
        )
        return null
    }

    override fun j(line: Int): Int {
        return (target as Layout).getLineTop(line)
    }

    override fun n(l: Int, offs: Int): Float {
        return (target as Layout).getPrimaryHorizontal(offs)
    }


    override fun h(): Int? {
        val p = target as Layout
        // Returns the color of the longest ForegroundColorSpan, with alpha forced opaque. Returns
        // null when the text is not Spanned or has no such span.
        if (p.text !is Spanned) return null
        
        val spans = (p.text as Spanned).getSpans(
            0,
            p.text.length,
            ForegroundColorSpan::class.java
        )
        
        // Starting at MIN_VALUE lets even a zero-length span be chosen. Ties keep the first span
        // returned.
        var maxLength = Int.MIN_VALUE
        var resultColor: Int? = null
        
        for (span in spans) {
            
            val start = (p.text as Spanned).getSpanStart(span)
            val end = (p.text as Spanned).getSpanEnd(span)
            
            // Spans with no start or end are skipped.
            if (start == -1 || end == -1) continue
            val length = end - start
            
            if (length > maxLength) {
                maxLength = length
                resultColor = span.foregroundColor
            }
        }
        return if (resultColor != null) {
            // Forces full alpha; for example, 0x80FF0000 becomes 0xFFFF0000.
            resultColor or 0xFF000000.toInt()
        } else null
    }

    override fun t(line: Int): Int {
        return (target as Layout).getLineBottom(line)
    }

    override fun i(line: Int): Int {
        return (target as Layout).getLineVisibleEnd(line)
    }

    override fun a(line: Int): Int {
        return (target as Layout).getLineStart(line)
    }

    override fun q(line: Int): Int {
        return (target as Layout).getEllipsisCount(line)
    }

    override fun b(): Int {
        return (target as Layout).lineCount
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        return (target as ToolbarAppBar)
            .toolbarHost
            .windowCallback.onMenuItemSelected(0, menuItem)
    }

    companion object {
        @JvmStatic
        fun createCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): MultiRoleAdapter {
            // Kind 5 wraps a non-hierarchical CollectionInfo built with the deprecated obtain
            // overload.
            @Suppress("DEPRECATION")
            return MultiRoleAdapter(5, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }

        @JvmStatic
        fun assertExhausted(list: List<*>) {
            val iterator = list.iterator()
            // Passes only for an empty list; any remaining element throws.
            if (iterator.hasNext()) throw ErrorFactory.fromIterator(iterator)
        }
    }

    constructor(kind: Int) : this(kind, null)
    constructor(context: Context) : this(19, ContextProvider(context, 1))
    constructor(): this(24, ModelCache(500L))
    /**
     * Only p is stored as the target; kind is 26.
     */
    constructor(p: UUID, i1: Int, bs: ByteArray, uuids: Array<UUID>) : this(26, p)
}
