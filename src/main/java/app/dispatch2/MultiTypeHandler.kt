/*
 * Packs many unrelated roles into one class: an integer kind chosen by each constructor, plus two
 * untyped slots, first and second, whose contents depend on that kind. Each group of methods casts
 * the slots back to the types its constructor stored, so a method called on an instance built for
 * another role fails at the cast. The roles include Kotlin metadata annotation loading, a Coil
 * strong memory cache backed by an access-ordered map that spills oversized images to a weak
 * cache, and filtered Sentry logging. Others cover ViewPager inset dispatch, one Glide
 * RequestManager per Lifecycle, Retrofit callbacks and a Moshi-based converter. Inputs arrive only
 * through constructors and interface calls, and the slots are the only state shared between calls.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.dispatch2

import android.content.Context
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.HandlerThread
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.os.Trace
import android.util.SparseIntArray
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.SerializerExtensionProtocol as BuiltInsProtocol
import app.cache.BoundedCache
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer
import coil3.memory.WeakMemoryCache
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import app.fonts.CodeRunnable
import app.types.FunctionEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo
import app.types.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind
import java.io.UncheckedIOException
import app.events.Event
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.events.Flag
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Call
import retrofit2.Callback
import app.fonts.CallbackTask
import retrofit2.Converter
import java.util.concurrent.Executor as DispatchExecutor
import app.network.ExecutorCallbackCall
import retrofit2.Response
import coil3.Image
import androidx.datastore.core.UnInitialized
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.ResponseModel
import com.squareup.moshi.Moshi as JsonParser
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationDeserializer
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationLoader
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer.Class as ClassContainer
import android.util.Log
import app.cache.CacheEntry
import coil3.memory.MemoryCache.Key as CacheKey
import coil3.memory.MemoryCache.Value as CachedValue
import coil3.memory.StrongMemoryCache
import app.messaging.MessengerCompat
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Annotation as ProtoAnnotation
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Annotation.Argument.Value as ProtoAnnotationValue
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Constructor as ProtoConstructor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.EnumEntry as ProtoEnumEntry
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function as ProtoFunction
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property as ProtoProperty
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type as ProtoType
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeParameter as ProtoTypeParameter
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.ValueParameter as ProtoValueParameter
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import app.events.EventHandler
import app.events.EventPipeline
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoBufUtilKt as ProtoUtils
import app.glide.LifecycleRemovedListener
import app.glide.LifecycleWrapper
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.cache.Clearable
import app.callbacks.MediaFeedAdapter
import kotlin.reflect.jvm.internal.impl.serialization.SerializerExtensionProtocol as ExtensionProtocol
import app.network.CallbackRunnable
import android.widget.Toast
import app.glide.EmptyTreeNode
import app.fonts.TypefaceResult
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import com.bumptech.glide.util.Util as Threads
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken as WorkSpecId
import androidx.work.impl.utils.StopWorkRunnable
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.time.YearMonth
import java.util.Objects
import java.util.TreeSet
import java.util.concurrent.Callable

class MultiTypeHandler : Callback<Any?>, OnApplyWindowInsetsListener, Clearable, ILogger,
    EventHandler, AnnotationLoader<AnnotationDescriptor>, AnnotationAndConstantLoader<AnnotationDescriptor, ConstantValue<*>>,
    StrongMemoryCache, Converter<Any, Any> {
    // Selects which role this instance plays; each constructor sets it.
    val kind: Int
    /**
     * Role-specific payload; for example the options object for logging, the padding Rect for
     * insets, the Lifecycle map for Glide, or the cached bytes for loadBytes.
     */
    var first: Any? = null
    /**
     * Second role-specific payload, often a collaborator to delegate to, such as the bounded
     * cache, the annotation deserializer, the wrapped logger or the executor.
     */
    var second: Any? = null

    /**
     * Generic two-slot constructor that fills only second, leaving first null until a role method
     * sets it.
     */
    constructor(kind: Int, observer: Any?) {
        this.kind = kind
        this.second = observer
    }

    /**
     * Fills second with the early listener and first with the app listener, in that order.
     */
    constructor(kind: Int, earlyListener: Any?, appListener: Any?) {
        this.kind = kind
        this.second = earlyListener
        this.first = appListener
    }

    /**
     * The boolean parameter only tells this overload apart from the others; first takes the writer
     * and second the reader.
     */
    constructor(writer: Any?, reader: Any?, kind: Int, unused: Boolean) {
        this.kind = kind
        this.first = writer
        this.second = reader
    }

    /**
     * Wraps a binder for IPC; kind 9 gets exactly one of first or second set, depending on which
     * interface the binder reports.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 9
        val descriptor = binder.interfaceDescriptor
        // Platform messenger binders go into first as a Messenger, and second stays null.
        if (descriptor == "android.os.IMessenger") {
            first = Messenger(binder)
            second = null
        } else if (descriptor == "com.google.android.gms.iid.IMessengerCompat") {
            second = MessengerCompat(binder)
            first = null
        } else {
            // Any other descriptor is logged and rejected, so an instance is never built with both
            // slots null.
            Log.e("MessengerIpcClient", "Invalid interface descriptor: $descriptor")
            throw RemoteException()
        }
    }

    /**
     * Metadata annotation role: the extension protocol in first supplies the extension keys, and
     * the deserializer in second turns each proto annotation into a descriptor.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses, protocol: BuiltInsProtocol) {
        kind = 20
        first = protocol
        second = AnnotationDeserializer(module, notFoundClasses)
    }

    /**
     * Glide role: first starts as an empty Lifecycle-to-RequestManager map that
     * getOrCreateRequestManager fills lazily.
     */
    constructor(factory: RequestManagerFactory?) {
        kind = 19
        first = HashMap<Lifecycle, RequestManager>()
        second = factory
    }

    /**
     * Converter role: convert later asks the parser in first for an adapter of the type in second.
     */
    constructor(parser: JsonParser?, type: Type) {
        kind = 23
        first = parser
        second = type
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 1 leaves both slots null, kind 4 gets two sparse arrays, kind 6 gets a state flow,
        // and every other kind loads the classpath resource below.
        when (kind) {
            1 -> {
            }
            4 -> {
                first = SparseIntArray()
                second = SparseIntArray()
            }
            6 -> {
                first = MutableStateFlow<Any>(UnInitialized)
            }
            else -> {
                // Lines are parsed as YearMonth values into a sorted set, so duplicate lines
                // collapse and order in the file does not matter.
                first = TreeSet<YearMonth>()
                try {
                    // A missing resource fails requireNonNull with a NullPointerException, and
                    // both streams are closed by use even when parsing throws.
                    MultiTypeHandler::class.java.classLoader.getResourceAsStream("leap_second_dates.csv")
                        .use { resourceAsStream ->
                            Objects.requireNonNull(
                                resourceAsStream,
                                "leap_second_dates.csv was not found on the classpath",
                            )
                            BufferedReader(InputStreamReader(resourceAsStream, StandardCharsets.UTF_8)).use { reader ->
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    // Blank lines are skipped; any other line that is not a valid
                                    // YearMonth makes parse throw, which aborts construction.
                                    if (line.isNotEmpty()) {
                                        (first as TreeSet<YearMonth>).add(YearMonth.parse(line))
                                    }
                                }
                            }
                        }
                } catch (e: IOException) {
                    // Read failures are rethrown unchecked so that this constructor declares no
                    // checked exception.
                    throw UncheckedIOException(e)
                }
                // Caches the greatest month parsed; a resource with no non-blank lines makes last
                // throw NoSuchElementException.
                second = (first as TreeSet<YearMonth>).last()
            }
        }
    }

    /**
     * WorkManager role used by stopWork: the processor goes in first and the executor that runs
     * stop requests goes in second.
     */
    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        kind = 13
        first = processor
        second = workTaskExecutor
    }

    /**
     * Coil strong-cache role: second holds the bounded map, and first holds the weak cache that
     * receives images too large for it.
     */
    constructor(maxSize: Long, weakCache: WeakMemoryCache?) {
        kind = 22
        first = weakCache
        val cache = BoundedCache()
        cache.owner = this
        cache.maxSize = maxSize
        // Access-ordered LinkedHashMap: every get moves the entry to the end, so iteration begins
        // with the least recently used key.
        cache.entries = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        // A non-positive limit is rejected, so a constructed cache always has maxSize of at least
        // 1.
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        second = cache
    }

    /**
     * Signature role for addFunction: first holds the class name used as the signature prefix, and
     * second holds the builder whose signatures map is filled.
     */
    constructor(builder: SignatureEnhancementBuilder?, className: String) {
        kind = 12
        second = builder
        first = className
    }

    /**
     * Inset role: the Rect in first is reused on every onApplyWindowInsets call, and second is the
     * pager whose children get the insets.
     */
    constructor(pager: ViewPager?) {
        kind = 11
        second = pager
        first = Rect()
    }

    companion object {
        /**
         * Counts the groups of at most chunkSize that count items form, by walking a position
         * counter that resets at each full group; for example, count 5 and chunkSize 2 give full
         * groups after items 2 and 4 and one leftover item, so the result is 3.
         */
        @JvmStatic
        fun countChunks(count: Int, chunkSize: Int): Int {
            var idx = 0
            var chunks = 0
            for (i in 0 until count) {
                // With chunkSize 1 every item hits equality and resets idx to 0, so the result
                // equals count.
                idx++
                if (idx == chunkSize) {
                    chunks++
                    idx = 0
                } else if (idx > chunkSize) {
                    chunks++
                    idx = 1
                }
            }
            // A trailing partial run adds one more chunk only when idx is above zero.
            return if (idx > 0) chunks + 1 else chunks
        }
    }

    /**
     * Reads the parameter-annotation extension from the parameter proto; an absent extension
     * yields an empty list, and each entry is resolved against the container's name table.
     */
    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: MessageLite,
        kind: AnnotatedCallableKind,
        parameterIndex: Int,
        proto: ProtoValueParameter,
    ): List<AnnotationDescriptor> {
        val annotations = proto.getExtension((first as BuiltInsProtocol).parameterAnnotation) as List<ProtoAnnotation>?
            ?: emptyList()
        return annotations.map { loadAnnotation(it, container.nameResolver as NameResolver) }
    }

    /** Context parameters keep their annotations in the same extension as value parameters. */
    override fun loadContextParameterAnnotations(
        container: ProtoContainer,
        callableProto: MessageLite,
        kind: AnnotatedCallableKind,
        parameterIndex: Int,
        proto: ProtoValueParameter?,
    ): List<AnnotationDescriptor> {
        // A null parameter proto skips the lookup through the safe call and returns an empty list.
        val annotations = proto?.getExtension((first as BuiltInsProtocol).parameterAnnotation) as List<ProtoAnnotation>?
            ?: emptyList()
        return annotations.map { loadAnnotation(it, container.nameResolver as NameResolver) }
    }

    /**
     * Lets block configure a FunctionEnhancementBuilder, then stores its enhancement info under a
     * full JVM signature key.
     */
    fun addFunction(name: String, tag: String?, block: (FunctionEnhancementBuilder) -> Unit) {
        val signatures = (second as SignatureEnhancementBuilder).signatures
        val builder = FunctionEnhancementBuilder(this, name, tag)
        block(builder)
        val parameters = builder.parameters
        val parameterTypes = parameters.map { it.first as String }
        val returnType = builder.returnType.first as String
        val functionName = builder.functionName
        val jvmDescriptor = StringBuilder().append(functionName).append('(')
            .append(parameterTypes.joinToString("") { if (it.length > 1) "L$it;" else it })
            .append(')').append(if (returnType.length > 1) "L$returnType;" else returnType).toString()
        val internalName = first as String
        // The key is prefixed with the internal class name and a dot, e.g.
        // java/util/List.get(I)Ljava/lang/Object;.
        val signature = internalName + "." + jvmDescriptor
        val returnInfo = builder.returnType.second
        val parameterInfos = parameters.map { it.second }
        // Return info and per-parameter info keep the order in which block declared them.
        signatures.put(signature, PredefinedFunctionEnhancementInfo(returnInfo, parameterInfos, builder.extraInfo))
    }

    override val size: Long
        get() {
            // Reports the bounded cache's running total of entry sizes, not its number of entries.
            return (second as BoundedCache).size()
        }

    override val maxSize: Long
        get() = (second as BoundedCache).maxSize

    /**
     * Copies the keys into a new set in access order, least recently used first, so later cache
     * changes do not alter the returned set.
     */
    override val keys: Set<CacheKey>
        get() = (second as BoundedCache).entries.keys.mapTo(LinkedHashSet()) { it as CacheKey }

    /**
     * Only the first of the two arrays created for kind 4 is emptied here.
     */
    fun clearSparseArray() {
        val arr = first as SparseIntArray
        arr.clear()
    }

    /**
     * Eviction is left to the bounded cache.
     */
    override fun trimToSize(maxSize: Long) {
        val lru = second as BoundedCache
        lru.trimToSize(maxSize)
    }

    override fun get(key: CacheKey): CachedValue? {
        val lru = second as BoundedCache
        // Only the strong map is searched; because the map is access-ordered, a hit also marks the
        // entry as most recently used.
        val entry = (lru.entries as LinkedHashMap<Any?, Any?>)[key] as CacheEntry?
        if (entry != null) {
            return CachedValue(entry.image, entry.extras)
        }
        return null
    }

    override fun remove(key: CacheKey): Boolean {
        val lru = second as BoundedCache
        val entry = (lru.entries as LinkedHashMap<Any?, Any?>).remove(key)
        if (entry != null) {
            // The running size drops by the removed entry's size before the removal listener runs.
            lru.currentSize = lru.size() - lru.sizeOf(key, entry)
            lru.entryRemoved(key, entry, null)
        }
        return entry != null
    }

    /**
     * Images that fit under maxSize go into the strong map; larger ones go to the weak cache, and
     * any stale strong entry for the key is dropped.
     */
    override fun set(key: CacheKey, image: Image, extras: Map<String, Any>, size: Long) {
        val lru = second as BoundedCache
        val maxSize = lru.maxSize
        val entries = lru.entries as LinkedHashMap<Any?, Any?>
        if (size <= maxSize) {
            val entry = CacheEntry(image, extras, size)
            val previous = entries.put(key, entry)
            val currentSize = lru.size()
            // The new entry's size is added first, and a replaced entry's size is subtracted
            // afterwards; e.g. replacing a 30-byte entry with a 40-byte one moves a total of 100
            // to 140, then to 110.
            lru.currentSize = lru.sizeOf(key, entry) + currentSize
            if (previous != null) {
                lru.currentSize = lru.size() - lru.sizeOf(key, previous)
                lru.entryRemoved(key, previous, entry)
            }
            // Trimming after insertion evicts older entries if the new total is over the limit;
            // the limit itself is never exceeded on entry, because size <= maxSize was checked.
            lru.trimToSize(lru.maxSize)
            return
        }
        // For example, with maxSize 100, a 150-byte image skips the strong map entirely, and the
        // key's previous strong entry is removed so get cannot return an outdated image.
        val removed = entries.remove(key)
        if (removed != null) {
            lru.currentSize = lru.size() - lru.sizeOf(key, removed)
            lru.entryRemoved(key, removed, null)
        }
        (first as WeakMemoryCache).set(key, image, extras, size)
    }

    override fun clear() {
        // Kind 1 just drops both references; every other kind is treated as the cache role and
        // trimmed to -1, below any total the entries can reach.
        when (kind) {
            1 -> {
                first = null
                second = null
            }
            else -> (second as BoundedCache).trimToSize(-1L)
        }
    }

    /**
     * Each log overload forwards to the logger in second only when one is set and isEnabled
     * accepts the level.
     */
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val c = second as ILogger?
        if (c != null && isEnabled(level)) {
            c.log(level, message, *args)
        }
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        val c = second as ILogger?
        if (c != null && isEnabled(level)) {
            c.log(level, throwable, message, *args)
        }
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        val c = second as ILogger?
        if (c != null && isEnabled(level)) {
            c.log(level, message, throwable)
        }
    }

    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = first as SentryOptions
        val maxLevel = options.diagnosticLevel
        // Logging needs debug mode on and a level at or above the configured diagnostic level;
        // with diagnosticLevel WARNING, ERROR passes and INFO is filtered out, and a null level
        // always fails.
        return level != null && options.isDebug && level.ordinal >= maxLevel.ordinal
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The pager itself applies the insets first; if it consumes them, children get nothing
        // more.
        val windowInsets = ViewCompat.onApplyWindowInsets(view, insets)
        if (windowInsets.isConsumed) return windowInsets

        val padding = first as Rect
        padding.left = windowInsets.systemWindowInsetLeft
        padding.top = windowInsets.systemWindowInsetTop
        padding.right = windowInsets.systemWindowInsetRight
        padding.bottom = windowInsets.systemWindowInsetBottom

        // Each child receives the same unconsumed insets rather than what an earlier sibling left,
        // so one child cannot starve the others.
        val parent: ViewGroup = second as ViewPager
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val copy = ViewCompat.dispatchApplyWindowInsets(child, windowInsets)
            // Keeps, per side, the smallest inset any child left unconsumed; for example, a top
            // inset of 50 with children returning 0 and 50 gives a top of 0.
            padding.left = Math.min(copy.systemWindowInsetLeft, padding.left)
            padding.top = Math.min(copy.systemWindowInsetTop, padding.top)
            padding.right = Math.min(copy.systemWindowInsetRight, padding.right)
            padding.bottom = Math.min(copy.systemWindowInsetBottom, padding.bottom)
        }

        // The returned insets keep only what no child consumed, which lets the parent of the pager
        // see the remaining amounts.
        return windowInsets.replaceSystemWindowInsets(padding.left, padding.top, padding.right, padding.bottom)
    }

    @Throws(Exception::class)
    fun loadBytes(): ByteArray {
        // Loads lazily: the Callable in second runs only while first is still null, and its result
        // is memoized in first.
        if (first == null) {
            val f = second as Callable<*>?
            if (f != null) {
                // If the Callable returns null, nothing is cached and the next call runs it again;
                // exceptions it throws propagate to the caller.
                first = f.call() as ByteArray?
            }
        }
        // Callers always get a non-null array, an empty one when nothing was loaded.
        return first as ByteArray? ?: ByteArray(0)
    }

    fun getOrCreateRequestManager(
        context: Context,
        glide: Glide,
        lifecycle: Lifecycle,
        factory: FragmentManager,
        isParentVisible: Boolean,
    ): RequestManager {
        // Must run on the main thread, because the map in first is unsynchronized.
        Threads.assertMainThread()
        Threads.assertMainThread()
        val map = first as HashMap<Lifecycle, RequestManager>
        // One RequestManager per Lifecycle: later calls with the same lifecycle get the stored
        // instance, and isParentVisible is ignored for them.
        val manager = map[lifecycle]
        if (manager == null) {
            val requestManagerFragment = LifecycleWrapper(lifecycle)
            val treeNode = EmptyTreeNode()
            val created = RequestManager(glide, requestManagerFragment, treeNode, context)
            map[lifecycle] = created
            // The listener is registered only after the manager is in the map, and it receives
            // this handler and the lifecycle key.
            requestManagerFragment.addListener(LifecycleRemovedListener(this, lifecycle))
            if (isParentVisible) {
                // A manager created while the parent is visible starts right away instead of
                // waiting for a lifecycle start event.
                created.onStart()
            }
            return created
        }
        return manager
    }

    fun clearInvalidPlaceholder() {
    }

    fun onTypefaceResult(result: TypefaceResult) {
        val code = result.result
        val executor = second as DispatchExecutor
        val callback = first as FontRequestCallback
        // A result code of 0 delivers the typeface; any other code goes to the callback as a
        // failure runnable carrying the code, and both are posted on the executor in second, never
        // run inline.
        if (code == 0) {
            executor.execute(CallbackTask(9, callback, result.typeface))
            return
        }
        executor.execute(CodeRunnable(code, 1, callback))
    }

    fun stopWork(workSpecId: WorkSpecId, reason: Int) {
        // The false flag and the reason are passed through to the runnable, which runs on the task
        // executor thread rather than the caller's.
        val runnable = StopWorkRunnable(first as Processor, workSpecId, false, reason)
        (second as TaskExecutor).executeOnTaskThread(runnable)
    }

    override fun onEvent(event: Event) {
        var current: Event? = event
        // Events are dropped once the pipeline's cancellation flag is set; otherwise they go to
        // the handler in first unchanged.
        if (((second as EventPipeline).cancellation as Flag).isSet()) {
            current = null
        }
        if (current != null) {
            (first as EventHandler).onEvent(current)
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            // Kind 2 hands the response to the callback in first on the callback executor; the
            // final argument, 2 here and 3 in onFailure, tells the runnable which outcome it
            // carries.
            2 -> {
                (second as ExecutorCallbackCall<*>).callbackExecutor.execute(
                    CallbackRunnable(this, first as Callback<*>, response, 2),
                )
            }
            else -> {
                val host = first as MediaFeedAdapter
                host.progressDialog.dismiss()
                // A successful HTTP status alone is not enough; a null parsed body also skips the
                // listener.
                val body = response.body() as ResponseModel?
                if (response.raw().isSuccessful && body != null) {
                    // The action names the state the item moves to: unarchived when loopVideo is
                    // set, archived otherwise.
                    val action = if (host.loopVideo) "unarchived" else "archived"
                    val model = second as MediaModel
                    host.listener.invoke(model, action)
                }
            }
        }
    }

    /**
     * Both branches mirror onResponse, except that the failure path hides the dialog and shows a
     * short toast using the given string resource id.
     */
    override fun onFailure(call: Call<Any?>, error: Throwable) {
        when (kind) {
            2 -> {
                (second as ExecutorCallbackCall<*>).callbackExecutor.execute(
                    CallbackRunnable(this, first as Callback<*>, error, 3),
                )
            }
            else -> {
                val host = first as MediaFeedAdapter
                host.progressDialog.dismiss()
                Toast.makeText(host.activity, 2132017663, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun loadAnnotation(proto: ProtoAnnotation, nameResolver: NameResolver): AnnotationDescriptor {
        return (second as AnnotationDeserializer).deserializeAnnotation(proto, nameResolver)
    }

    /**
     * The extension keys come from the protocol in first, and each annotation is resolved through
     * loadAnnotation, which delegates to the deserializer in second.
     */
    override fun loadClassAnnotations(container: ClassContainer): ArrayList<AnnotationDescriptor> {
        val classAnnotation = (first as BuiltInsProtocol).classAnnotation
        val annotations = container.classProto.getExtension(classAnnotation) as List<ProtoAnnotation>?
            ?: emptyList()
        return annotations.mapTo(ArrayList(annotations.size)) {
            loadAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    override fun loadPropertyConstant(container: ProtoContainer, proto: ProtoProperty, expectedType: KotlinType): ConstantValue<*>? {
        // A property without the compile-time value extension has no constant, so null is
        // returned; otherwise the value is resolved against the expected type.
        val value = ProtoUtils.getExtensionOrNull(proto, (first as BuiltInsProtocol).compileTimeValue) as ProtoAnnotationValue?
        if (value == null) {
            return null
        }
        return (second as AnnotationDeserializer).resolveValue(expectedType, value, container.nameResolver as NameResolver)
    }

    override fun loadAnnotationDefaultValue(container: ProtoContainer, proto: ProtoProperty, expectedType: KotlinType): ConstantValue<*>? {
        return null
    }

    override fun loadTypeAnnotations(proto: ProtoType, nameResolver: NameResolver): ArrayList<AnnotationDescriptor> {
        // A missing type-annotation extension yields an empty list; the list is presized to the
        // number of proto annotations.
        val annotations = proto.getExtension((first as BuiltInsProtocol).typeAnnotation) as List<ProtoAnnotation>?
            ?: emptyList()
        return annotations.mapTo(ArrayList(annotations.size)) { loadAnnotation(it, nameResolver) }
    }

    override fun loadTypeParameterAnnotations(proto: ProtoTypeParameter, nameResolver: NameResolver): ArrayList<AnnotationDescriptor> {
        val annotations = proto.getExtension((first as BuiltInsProtocol).typeParameterAnnotation) as List<ProtoAnnotation>?
            ?: emptyList()
        return annotations.mapTo(ArrayList(annotations.size)) { loadAnnotation(it, nameResolver) }
    }

    override fun loadPropertyBackingFieldAnnotations(container: ProtoContainer, proto: ProtoProperty): List<AnnotationDescriptor> {
        val annotations: List<ProtoAnnotation> = emptyList()
        return annotations.map { loadAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun loadPropertyDelegateFieldAnnotations(container: ProtoContainer, proto: ProtoProperty): List<AnnotationDescriptor> {
        val annotations: List<ProtoAnnotation> = emptyList()
        return annotations.map { loadAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: ProtoEnumEntry): List<AnnotationDescriptor> {
        // Enum entries use their own extension key, and a missing extension yields an empty list.
        val annotations = proto.getExtension((first as BuiltInsProtocol).enumEntryAnnotation) as List<ProtoAnnotation>?
            ?: emptyList()
        return annotations.map { loadAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun loadExtensionReceiverParameterAnnotations(container: ProtoContainer, proto: MessageLite, kind: AnnotatedCallableKind): List<AnnotationDescriptor> {
        // Only function and property protos are accepted; any other message type throws.
        if (proto !is ProtoFunction) {
            if (proto !is ProtoProperty) {
                throw IllegalStateException("Unknown message: $proto")
            }
            val ordinal = kind.ordinal
            // Property protos must come with ordinal 1, 2 or 3; the error label maps ordinal plus
            // one to a name, so ordinal 0 is reported as FUNCTION.
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                val kindName = when (kind.ordinal + 1) {
                    1 -> "FUNCTION"
                    2 -> "PROPERTY"
                    3 -> "PROPERTY_GETTER"
                    4 -> "PROPERTY_SETTER"
                    else -> "null"
                }
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " + kindName,
                )
            }
        }
        val annotations: List<ProtoAnnotation> = emptyList()
        return annotations.map { loadAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun loadCallableAnnotations(container: ProtoContainer, proto: MessageLite, kind: AnnotatedCallableKind): List<AnnotationDescriptor> {
        // Picks the extension key by proto type: constructors and functions have fixed keys, and
        // properties choose by kind ordinal, 1 for the property, 2 for the getter and 3 for the
        // setter.
        val protocol: ExtensionProtocol = first as BuiltInsProtocol
        val annotations: List<ProtoAnnotation>?
        if (proto is ProtoConstructor) {
            annotations = proto.getExtension(protocol.constructorAnnotation) as List<ProtoAnnotation>?
        } else if (proto is ProtoFunction) {
            annotations = proto.getExtension(protocol.functionAnnotation) as List<ProtoAnnotation>?
        } else {
            if (proto !is ProtoProperty) {
                throw IllegalStateException("Unknown message: $proto")
            }
            annotations = when (kind.ordinal) {
                1 -> proto.getExtension(protocol.propertyAnnotation) as List<ProtoAnnotation>?
                2 -> proto.getExtension(protocol.propertyGetterAnnotation) as List<ProtoAnnotation>?
                3 -> proto.getExtension(protocol.propertySetterAnnotation) as List<ProtoAnnotation>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
        }
        // An absent extension becomes an empty list, so every accepted proto yields a non-null
        // result.
        return (annotations ?: emptyList()).map { loadAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun convert(value: Any): Any {
        val parser = first as JsonParser
        // A Moshi adapter is looked up for the configured type on each call, and the value is
        // serialized to a JSON string.
        val jsonAdapter = parser.adapter<Any>(second as Type)
        val json: String = jsonAdapter.toJson(value)
        return json
    }
}
