/*
 * Packs many unrelated jobs into one class, with an integer kind and two untyped slots, first and
 * second, that each constructor or factory fills. Each method casts the slots to the types its
 * kind needs, so it only works on an instance built for that kind. The Retrofit callbacks branch
 * on kinds 4 and 6, and any other kind takes the LoadingDialog path. writeUntil and
 * getUnmodifiableMap reassign second as they run. Most type-system overrides forward to TypeOps
 * and read neither slot, but areEqualTypeConstructors reads the kind 17 slots. The file-level
 * suppression lets the code reach internal Kotlin members such as collectionSizeOrDefault.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch5

import app.callbacks.ProfileHolder
import app.callbacks.UserListAdapter2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.CallAdapter
import app.network.ExecutorCallbackCall
import app.ui.ShowStoryFragmentArgs
import okio.ByteString
import okio.Buffer
import com.bumptech.glide.util.LruCache
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor as CapturedTypeConstructorImpl
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType as CapturedTypeImpl
import io.sentry.util.Objects as Checks
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as TypeParameterNode
import app.dialog.LoadingDialog
import app.cache.DigestHolder
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind as ErrorKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils as ErrorTypes
import app.moshi.JsonEscapes
import com.bumptech.glide.load.Key as CacheKey
import app.util2.ChatUtils
import androidx.media3.common.util.Util
import androidx.media3.common.util.ParsableByteArray as ByteBuffer2
import androidx.media3.common.util.TimestampAdjuster as PtsAdjuster
import app.media.StartCodes
import androidx.media3.extractor.ts.PsDurationReader
import okio.Options
import androidx.core.util.Pools
import com.bumptech.glide.util.pool.FactoryPools
import app.proto.ExtendableProto
import app.proto.ExtensionFields
import app.proto.ExtensionInfo
import androidx.datastore.preferences.protobuf.WireFormat.FieldType as FieldKind
import androidx.datastore.preferences.protobuf.MessageLite as ProtoMessage
import androidx.datastore.preferences.protobuf.CodedOutputStream as CodedOutput
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult as SearchResult
import androidx.media3.extractor.ExtractorInput as SeekInput
import androidx.media3.extractor.BinarySearchSeeker.TimestampSeeker as TimestampFinder
import androidx.room.RoomSQLiteQuery as SqlQuery
import app.event.Resource
import app.event.Success
import app.chat.flow2.StoreScope
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.flow2.StoreState
import kotlin.reflect.jvm.internal.impl.types.AbstractStubType as StubTypeNode
import androidx.work.impl.StartStopToken as StartToken
import androidx.work.impl.StartStopTokens as TokenRegistry
import kotlin.reflect.jvm.internal.impl.types.FlexibleType as FlexibleTypeNode
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType as NotNullTypeNode
import kotlin.reflect.jvm.internal.impl.types.SimpleType as SimpleTypeNode
import kotlin.reflect.jvm.internal.impl.types.DynamicType as SpecialTypeNode
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as TypeConstructorNode
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypesKt
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType as TypeNode
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as TypeProjectionNode
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker as CapturedConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker.TypeConstructorEquality as EqualityAxioms
import kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector as IntersectionBuilder
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState.SupertypesPolicy as SupertypePolicy
import app.types.TypeOps
import app.types.TypeSystemOps
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus as CaptureMode
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker as CapturedTypeRef
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker as SimpleTypeRef
import kotlin.reflect.jvm.internal.impl.types.model.ArgumentList as TypeArgumentArray
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker as TypeArgumentList
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker as TypeConstructorRef
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker as TypeRef
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance as VarianceKind
import app.cache.HexChars
import app.chat.state.StoryViewModel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.util.SparseIntArray
import android.view.View

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import io.sentry.ILogger
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SentryEnvelopeHeader
import io.sentry.SentryEnvelopeItem
import io.sentry.SentryLevel
import io.sentry.protocol.SdkVersion
import io.sentry.protocol.SentryId

import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.StoryAction
import ir.soldevia.hami.model.StoryModel
import ir.soldevia.hami.model.UserModel

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Properties
import java.util.concurrent.Executor
import java.security.MessageDigest
import androidx.work.impl.model.WorkGenerationalId as WorkId

/**
 * Holds two values whose meaning, like the behaviour of the methods, depends on [kind].
 */
class Dispatcher2 : Callback<Any?>, StoreScope, CallAdapter<Any?, Any>, TypeSystemOps, TimestampFinder {
    /**
     * Picks how first and second are laid out and which branch onResponse and onFailure take. It
     * is set once, in every constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Set once by every constructor, with a type that depends on kind (for example the LruCache
     * for kind 13 or the TokenRegistry for kind 12), so every reader has to cast it.
     */
    @JvmField
    val first: Any?

    @JvmField
    var second: Any? = null

    /**
     * Stores the slots as given and does not check that they fit kind. The companion factories use
     * it for kind 9 and kind 19.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds default slots for a kind that takes no arguments. Kinds 11, 13, 18 and 22 get their
     * own contents, and any other kind falls through to a SparseIntArray plus a span-size lookup.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                // second writes into the stream held in first, so bytes written through second can
                // be read back from first.
                val stream = ByteArrayOutputStream(512)
                first = stream
                second = DataOutputStream(stream)
            }

            13 -> {
                // Sets up a digest cache of capacity 1000 for getCachedDigest, and a thread-safe
                // pool of at most 10 SHA-256 holders for computeHexDigest.
                first = LruCache<CacheKey, String>(1000L)
                second = FactoryPools.threadSafe(10) { DigestHolder(MessageDigest.getInstance("SHA-256")) }
            }

            18 -> {
                first = Rect()
                second = Rect()
            }

            // second stays null here so that getUnmodifiableMap builds its snapshot on the first
            // call.
            22 -> first = HashMap<Any?, Any?>()

            else -> {
                val lookup = GridLayoutManager.DefaultSpanSizeLookup()
                first = SparseIntArray()
                second = lookup
            }
        }
    }

    /**
     * Kind 17, used by areEqualTypeConstructors. The map may be null, and then only the direct
     * check and the axioms decide equality.
     */
    constructor(constructorMap: HashMap<*, *>?, equalityAxioms: EqualityAxioms) {
        kind = 17
        first = constructorMap
        second = equalityAxioms
    }

    /**
     * Kind 0. first is the database that getTagsByWorkSpecId queries, and second is an insert
     * adapter over the same database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = EntityInsertAdapter(database, 6)
        SharedStatement(database, 20)
    }

    /**
     * Kind 15. The header is checked for null before it is stored, while the items list is kept as
     * passed and not checked.
     */
    constructor(envelopeHeader: SentryEnvelopeHeader, items: ArrayList<*>) {
        kind = 15
        Checks.requireNonNull(envelopeHeader, "SentryEnvelopeHeader is required.")
        first = envelopeHeader
        second = items
    }

    /**
     * Also kind 15, but this constructor builds the header itself with a null third argument and
     * wraps the single item in a new one-element list.
     */
    constructor(eventId: SentryId?, sdkVersion: SdkVersion?, envelopeItem: SentryEnvelopeItem) {
        kind = 15
        first = SentryEnvelopeHeader(eventId, sdkVersion, null)
        val items = ArrayList<SentryEnvelopeItem>(1)
        items.add(envelopeItem)
        second = items
    }

    /**
     * Kind 20, used by searchForTimestamp. first turns raw SCR values into stream time, and second
     * is the peek buffer reused by every search.
     */
    constructor(adjuster: PtsAdjuster) {
        kind = 20
        first = adjuster
        second = ByteBuffer2()
    }

    /**
     * Kind 12. second is a private lock object, and every registry call in this class is made
     * while holding it.
     */
    constructor(registry: TokenRegistry) {
        kind = 12
        first = registry
        second = Any()
    }

    /**
     * Kind 5, built from two parallel lists: element i of first becomes colors[i] and element i of
     * second becomes positions[i]. second needs at least as many elements as first or the indexing
     * fails, and elements that are not Int or Float fail the cast.
     */
    constructor(first: ArrayList<*>, second: ArrayList<*>) {
        kind = 5
        val size = first.size
        val colors = IntArray(size)
        val positions = FloatArray(size)
        this.first = colors
        this.second = positions
        for (i in 0 until size) {
            colors[i] = first[i] as Int
            positions[i] = second[i] as Float
        }
    }

    /**
     * Two colors, placed at positions 0 and 1.
     */
    constructor(first: Int, second: Int) {
        kind = 5
        this.first = intArrayOf(first, second)
        this.second = floatArrayOf(0f, 1f)
    }

    /**
     * Three colors at evenly spaced positions 0, 0.5 and 1.
     */
    constructor(first: Int, second: Int, third: Int) {
        kind = 5
        this.first = intArrayOf(first, second, third)
        this.second = floatArrayOf(0f, 0.5f, 1f)
    }

    /**
     * Kind 2. The slots are stored in the opposite order to the parameters: retry reads the bus
     * from first, and onReady reads the state from second.
     */
    constructor(state: StoreState, retryEventBus: RetryEventBus) {
        kind = 2
        second = state
        first = retryEventBus
    }

    /**
     * Kind 14. second starts out as the first extension entry, or null when there are none, so
     * writeUntil can test the current entry before it advances the iterator kept in first.
     */
    constructor(message: ExtendableProto) {
        kind = 14
        val extensions = message.extensions
        val iterator = extensions.fieldMap.entries.iterator()
        first = iterator
        if (iterator.hasNext()) {
            second = iterator.next() as Map.Entry<*, *>
        }
    }

    companion object {
        /**
         * Sentinel compared against the SCR read from each pack; searchForTimestamp also uses it
         * to mean no timestamp has been seen yet.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Writes each of `strings` as a quoted, escaped JSON string and builds the options of
         * kind 9 from them. An `IOException` is rethrown as an `AssertionError`.
         */
        @JvmStatic
        fun toJsonStringArray(vararg strings: String): Dispatcher2 {
            try {
                val chunks = arrayOfNulls<ByteString>(strings.size)
                // One buffer serves all the strings. Each pass drains it fully with
                // readByteString, so the chunks do not run into each other.
                val buffer = Buffer()
                for (i in strings.indices) {
                    val value = strings[i]
                    val replacements = JsonEscapes.REPLACEMENTS
                    // Writes the opening quote (ASCII 34) before the escaped content.
                    buffer.writeByte(34)
                    val length = value.length
                    var last = 0
                    for (index in 0 until length) {
                        val c = value[index]
                        val replacement: String?
                        if (c < '\u0080') {
                            // An ASCII character is escaped only when the table has an entry for
                            // it. A null entry leaves the character in the unescaped run that is
                            // copied later.
                            replacement = replacements[c.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (c == '\u2028') {
                            // U+2028 and U+2029 are the only non-ASCII characters escaped; all
                            // other non-ASCII characters are copied unchanged.
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < index) {
                            buffer.writeUtf8(value, last, index)
                        }
                        buffer.writeUtf8(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(value, last, length)
                    }
                    buffer.writeByte(34)
                    // Drops the leading quote again.
                    buffer.readByte()
                    // Each chunk therefore ends with the closing quote but has no opening one; for
                    // example "ab" becomes the bytes ab".
                    chunks[i] = buffer.readByteString(buffer.size)
                }
                // first keeps a copy of the input and second the Options built from the chunks in
                // the same order, so option index i belongs to strings[i].
                return Dispatcher2(9, strings.clone(), Options.of(*chunks.requireNoNulls()))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }

        /**
         * Creates and acquires a lock on a file in the app's files directory.
         *
         * @return null if the lock could not be created or acquired; otherwise pass the result to
         * [releaseFileLock] once the operation is over.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): Dispatcher2? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                // The lock file sits in filesDir, so every process of the app that opens it
                // competes for the same lock.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // Blocks until the exclusive lock is granted. OverlappingFileLockException is
                // thrown if this JVM already holds an overlapping lock on the file.
                lock = channel.lock()
                // Kind 19 keeps the channel in first and the lock in second for releaseFileLock.
                return Dispatcher2(19, channel, lock)
            } catch (e: Throwable) {
                // Only IOException, Error and OverlappingFileLockException are logged and handled
                // here; any other throwable is rethrown as it is.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                ChatUtils.logErrorWithCause(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
                // Releases the lock and closes the channel if they were obtained before the
                // failure, ignoring IOExceptions from either step.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }
    }

    /**
     * Only valid on a kind 19 instance from acquireFileLock. It releases the lock before closing
     * its channel, and it logs an IOException instead of throwing it.
     */
    fun releaseFileLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            ChatUtils.logErrorWithCause(
                "CrossProcessLock",
                "encountered error while releasing, ignoring",
                e
            )
        }
    }

    override fun asSpecialType(type: TypeRef): SpecialTypeNode {
        return TypeOps.asSpecialType(type)
    }

    override fun createFlexible(lower: SimpleTypeRef, upper: SimpleTypeRef): TypeNode {
        return TypeOps.createFlexible(lower, upper)
    }

    override fun upperBoundIfFlexible(type: TypeRef): SimpleTypeNode {
        val flexible = TypeOps.asFlexible(type)
        // Returns the upper bound of a flexible type. Any other type must be simple, because the
        // !! throws otherwise.
        return (if (flexible != null) TypeOps.upperBound(flexible) else null) ?: TypeOps.asSimple(type)!!
    }

    override fun asFlexible(type: TypeRef): FlexibleTypeNode? {
        return TypeOps.asFlexible(type)
    }

    override fun isStubType(type: TypeRef): Boolean {
        return type is StubTypeNode
    }

    override fun parameterAt(constructor: TypeConstructorRef, index: Int): TypeParameterNode {
        return TypeOps.parameterAt(constructor, index)
    }

    override fun isClassConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isClassConstructor(constructor)
    }

    override fun supertypesOf(constructor: TypeConstructorRef): Collection<*> {
        return TypeOps.supertypesOf(constructor)
    }

    override fun asSimple(type: TypeRef): SimpleTypeNode? {
        return TypeOps.asSimple(type)
    }

    override fun isAnyConstructor(type: SimpleTypeRef): Boolean {
        return TypeOps.isAnyConstructor(type)
    }

    override fun isCapturedType(type: SimpleTypeRef): Boolean {
        // True only when the type is simple and TypeOps finds a captured form of it; a type that
        // is not simple gives false.
        return (TypeOps.asSimple(type)
            ?.let { TypeOps.asCaptured(it) }) != null
    }

    override fun asArgumentList(type: SimpleTypeRef): TypeArgumentList {
        return TypeOps.asArgumentList(type)
    }

    override fun noteConstructor(type: SimpleTypeRef, constructor: TypeConstructorRef) {
    }

    override fun captureArguments(type: SimpleTypeRef): SimpleTypeNode {
        return TypeOps.captureArguments(type)
    }

    override fun responseType(): Type {
        // Used when the instance acts as a CallAdapter; first must then hold the response Type.
        return first as Type
    }

    override fun projectionOf(constructor: CapturedTypeConstructorImpl): TypeProjectionNode {
        return TypeOps.projectionOf(constructor)
    }

    override fun argumentCount(type: TypeRef): Int {
        return TypeOps.argumentCount(type)
    }

    override fun constructorOf(type: SimpleTypeRef): TypeConstructorNode {
        return TypeOps.constructorOf(type)
    }

    override fun isCapturedImpl(type: CapturedTypeRef): Boolean {
        return type is CapturedTypeImpl
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // Kinds 4 and 6 cast the slots in their own way. Every other kind expects a LoadingDialog
        // in first and a MyStoriesActivity in second.
        when (kind) {
            4 -> {
                val body = response.body() as UserModel?
                (first as UserListAdapter2).progressDialog.dismiss()
                // The dialog has already been dismissed whatever the outcome. The follow button
                // hides only for a successful HTTP status with a non-null body.
                if (response.raw().isSuccessful && body != null) {
                    (second as ProfileHolder).followButton.visibility = View.GONE
                }
            }

            6 -> {
                val fragment = first as ShowStoryFragment
                // Dismissed before the result is checked, so it also closes on a failed or error
                // response.
                fragment.progressDialog.dismiss()

                val body = response.body() as ResponseModel?
                if (response.raw().isSuccessful && body != null && !body.isError) {
                    val viewModel: StoryViewModel = fragment.storyViewModel
                    // second is the media that was deleted, and its id is filtered out of the
                    // cached story.
                    val mediaId: Int = (second as MediaModel).id
                    val args: ShowStoryFragmentArgs = fragment.mediaViewModel
                    val liveData = viewModel.storyState
                    // Only a Success state is rewritten. Any other state, or a null value, leaves
                    // the cache and the LiveData unchanged.
                    val storyState = liveData.value as Resource?
                    if (storyState is Success) {
                        // Removes the deleted media from the cached story.
                        (storyState.payload as StoryAction?)?.let { storyAction ->
                            val data = storyAction.data
                            // Builds copies instead of editing in place; for example media ids [3,
                            // 7, 9] with mediaId 7 give [3, 9] in a new StoryAction.
                            val updatedMedia = data.media.filter { it.id != mediaId }
                            val updatedAction = storyAction.copy(
                                data = data.copy(media = updatedMedia)
                            )
                            // The new Success goes first into storyCache, under the key built from
                            // data.id and args.highlight, and then into the LiveData, so the cache
                            // and current observers hold the same list.
                            val success = Success(2, updatedAction)
                            viewModel.storyCache.put(
                                StoryViewModel.cacheKey(data.id, args.highlight),
                                success
                            )
                            liveData.value = success
                        }
                    }
                }
            }

            else -> {
                (first as LoadingDialog).dismiss()

                val body = response.body() as StoryModel?
                if (response.raw().isSuccessful && body != null && !body.isError) {
                    val intent = Intent()
                    // Sends the story data and request code 110 back to the caller as extras.
                    intent.putExtra("story", body.data).putExtra("REQUEST_CODE", 110)
                    val activity: Activity = second as MyStoriesActivity
                    // -1 is Activity.RESULT_OK. The activity finishes only for a successful body
                    // that is not an error; otherwise it stays open with the dialog already
                    // dismissed.
                    activity.setResult(-1, intent)
                    activity.finish()
                }
            }
        }
    }

    override fun parameterCount(constructor: TypeConstructorRef): Int {
        return TypeOps.parameterCount(constructor)
    }

    override fun asCaptured(type: SimpleTypeRef): CapturedTypeRef? {
        return TypeOps.asCaptured(type)
    }

    override fun isIntersectionConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isIntersectionConstructor(constructor)
    }

    override fun isPlainIntersection(type: SimpleTypeRef): Boolean {
        // Needs both an intersection constructor and a non-nullable type. constructorOfType also
        // accepts flexible types by falling back to the lower bound.
        return TypeOps.isIntersectionConstructor(constructorOfType(type)) && !TypeOps.isNullableType(type)
    }

    override fun checkFlexible(type: TypeRef) {
        TypeOps.asFlexible(type)
    }

    override fun isOldCaptured(type: CapturedTypeRef): Boolean {
        return TypeOps.isOldCaptured(type)
    }

    override fun isSingleClassifier(type: SimpleTypeRef): Boolean {
        return TypeOps.isSingleClassifier(type)
    }

    override fun argumentAt(type: TypeRef, index: Int): TypeProjectionNode {
        return TypeOps.argumentAt(type, index)
    }

    override fun isNotNullType(type: TypeRef): Boolean {
        // True only when the type is simple and TypeOps finds a definitely-not-null form of it.
        return TypeOps.asSimple(type)
            ?.let { TypeOps.asNotNull(it) } != null
    }

    override fun captureModeOf(type: CapturedTypeRef): CaptureMode {
        return TypeOps.captureModeOf(type)
    }

    override fun retry() {
        (first as RetryEventBus).post(Unit)
    }

    override fun normalize(type: TypeRef): TypeRef {
        return TypeOps.normalize(type)
    }

    override fun typeSetOf(type: SimpleTypeRef): Set<*> {
        return TypeOps.typeSetOf(type)
    }

    override fun isDenotable(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isDenotable(constructor)
    }

    override fun constructorOfType(type: TypeRef): TypeConstructorNode {
        // Uses the type itself when it is simple, and otherwise its lower bound. A type that is
        // neither simple nor flexible fails the !! inside lowerBoundIfFlexible.
        return TypeOps.constructorOf(
            TypeOps.asSimple(type)
                ?: lowerBoundIfFlexible(type)
        )
    }

    override fun argumentOrNull(
        type: SimpleTypeRef,
        index: Int
    ): TypeProjectionNode? {
        // The range is empty when there are no arguments, so index 0 then gives null. Negative or
        // too-large indices also give null instead of throwing.
        return if (index in 0..TypeOps.argumentCount(type) - 1) {
            TypeOps.argumentAt(type, index)
        } else {
            null
        }
    }

    override fun adapt(call: Call<Any?>): Any {
        // With no executor in second the call is returned unwrapped; otherwise it is wrapped in
        // ExecutorCallbackCall together with that executor.
        val executor = second as Executor?
        return if (executor == null) call else ExecutorCallbackCall(executor, call)
    }

    override fun lowerBound(type: FlexibleTypeNode): SimpleTypeNode {
        return TypeOps.lowerBound(type)
    }

    override fun projectedType(projection: TypeProjectionNode): TypeNode {
        return TypeOps.projectedType(projection)
    }

    override fun withNullability(
        type: SimpleTypeRef,
        markNullable: Boolean
    ): SimpleTypeNode {
        return TypeOps.withNullability(type, markNullable)
    }

    override fun dependsOn(parameter: TypeParameterNode, constructor: TypeConstructorRef): Boolean {
        return TypeOps.dependsOn(parameter, constructor)
    }

    override fun isLocalConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isLocalConstructor(constructor)
    }

    override fun supertypePolicy(type: SimpleTypeRef): SupertypePolicy {
        return TypeOps.supertypePolicy(type)
    }

    override fun sameTypes(a: SimpleTypeRef, b: SimpleTypeRef): Boolean {
        return TypeOps.sameTypes(a, b)
    }

    override fun isNothingConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isNothingConstructor(constructor)
    }

    override fun originalIfNotNull(type: SimpleTypeRef): SimpleTypeRef {
        // Unwraps a definitely-not-null type to its original and returns any other type unchanged.
        return (TypeOps.asNotNull(type)
            ?.let { TypeOps.originalOf(it) }
            ?: type)
    }

    override fun isStarProjection(projection: TypeProjectionNode): Boolean {
        return TypeOps.isStarProjection(projection)
    }

    override fun onReady() {
        (second as StoreState).readyFlow.value = true
    }

    override fun checkSimple(type: SimpleTypeRef) {
        TypeOps.checkSimple(type)
    }

    override fun onSeekFinished() {
        // Points the buffer at the shared empty array so it no longer holds the last bytes peeked.
        // The next search resets it to the size it needs.
        val empty = Util.EMPTY_BYTE_ARRAY
        val buffer = second as ByteBuffer2
        buffer.reset(empty, empty.size)
    }

    /**
     * Peeks at most 20000 bytes from the current input position without consuming them and walks
     * the MPEG-PS packs in that window. It tracks the last pack whose adjusted time is still
     * before the target and returns an overestimate, a found position or an underestimate. Every
     * returned position is an offset added to searchStart.
     */
    override fun searchForTimestamp(input: SeekInput, targetTimestamp: Long): SearchResult {
        val searchStart = input.position
        // Near the end of the input the window shrinks to what is left; for example, at position
        // 95000 of 100000 it covers 5000 bytes.
        val bytesToSearch = Math.min(20000L, input.length - searchStart).toInt()
        val buffer = second as ByteBuffer2
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        var lastPackEnd = -1
        var lastScrTimeUs = TIME_UNSET
        var lastPackStart = -1
        while (buffer.bytesLeft() >= 4) {
            // 442 is the pack start code.
            if (StartCodes.peekInt(buffer.data, buffer.position) != 442) {
                // Not at a pack start, so it moves on by one byte and looks again; this finds a
                // pack at any alignment.
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            // A pack with a usable SCR is compared with the target. A pack without one is still
            // skipped below but never becomes a candidate.
            val scr = PsDurationReader.readScrValueFromPack(buffer)
            if (scr != TIME_UNSET) {
                val scrTimeUs = (first as PtsAdjuster).adjustTsTimestamp(scr)
                // This pack is past the target. If no earlier pack in the window had a timestamp,
                // the whole window starts too late (overestimate at searchStart); otherwise the
                // previous candidate is the answer.
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUs == TIME_UNSET) {
                        return SearchResult.overestimatedResult(scrTimeUs, searchStart)
                    }
                    return SearchResult.targetFoundResult(searchStart + lastPackStart)
                }
                // Counts as found when it is within 100000 below the target. For example, target
                // 1000000 and SCR time 950000 give 1050000 > 1000000, so the position after this
                // SCR is returned. SCR time 850000 fails the test and becomes the new candidate.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    return SearchResult.targetFoundResult(searchStart + buffer.position)
                }
                // Records the candidate; lastPackStart is the position reached after reading the
                // SCR, not the start code itself.
                lastPackStart = buffer.position
                lastScrTimeUs = scrTimeUs
            }
            val limit = buffer.limit()
            // Skips the rest of the current pack: header, optional system header and PES packets.
            run skipPack@{
                // A truncated pack header ends the scan by jumping to the limit.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                // Skips 9 more bytes. The low three bits of the next byte give the stuffing
                // length, from 0 to 7.
                buffer.skipBytes(9)
                val stuffingLength = buffer.readUnsignedByte() and 7
                if (buffer.bytesLeft() < stuffingLength) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(stuffingLength)
                if (buffer.bytesLeft() < 4) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                // An optional header with start code 443 carries its own two-byte length and is
                // skipped whole if it fits in the window.
                if (StartCodes.peekInt(buffer.data, buffer.position) == 443) {
                    buffer.skipBytes(4)
                    val headerLength = buffer.readUnsignedShort()
                    if (buffer.bytesLeft() < headerLength) {
                        buffer.setPosition(limit)
                        return@skipPack
                    }
                    buffer.skipBytes(headerLength)
                }
                while (buffer.bytesLeft() >= 4) {
                    val startCode = StartCodes.peekInt(buffer.data, buffer.position)
                    // Stops at the next pack (442), at code 441, or at anything without the
                    // 0x000001 prefix. Any other code is treated as a packet whose two-byte length
                    // follows the code.
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                        break
                    }
                    buffer.skipBytes(4)
                    if (buffer.bytesLeft() < 2) {
                        buffer.setPosition(limit)
                        break
                    }
                    val packetLength = buffer.readUnsignedShort()
                    // Clamped to the limit, so a packet that runs past the window ends the scan
                    // instead of going out of bounds.
                    buffer.setPosition(Math.min(buffer.limit(), buffer.position + packetLength))
                }
            }
            // End of the pack just skipped, used when every timestamp in the window is before the
            // target.
            lastPackEnd = buffer.position
        }
        // Every timestamp seen was too early, so it reports the last one with the end of the last
        // pack and the search moves forward. A window with no timestamp at all gives
        // NO_TIMESTAMP_IN_RANGE_RESULT.
        if (lastScrTimeUs != TIME_UNSET) {
            return SearchResult.underestimatedResult(lastScrTimeUs, searchStart + lastPackEnd)
        }
        return SearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
    }

    override fun boundConstructorsDiffer(type: TypeRef): Boolean {
        return TypeOps.constructorOf(lowerBoundIfFlexible(type)) != TypeOps.constructorOf(upperBoundIfFlexible(type))
    }

    override fun argumentOf(receiver: TypeArgumentList, index: Int): TypeProjectionNode {
        // A simple type is its own argument list, and an ArgumentList is indexed directly; any
        // other implementation throws.
        return if (receiver is SimpleTypeRef) {
            TypeOps.argumentAt(receiver, index)
        } else if (receiver is TypeArgumentArray) {
            receiver[index] as TypeProjectionNode
        } else {
            throw IllegalStateException(
                "unknown type argument list type: $receiver, ${receiver::class}"
            )
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // A failure only dismisses the dialog in first, and no branch touches second. Only kinds
        // other than 4 and 6 also log the message.
        when (kind) {
            4 -> (first as UserListAdapter2).progressDialog.dismiss()
            6 -> (first as ShowStoryFragment).progressDialog.dismiss()

            else -> {
                ChatUtils.logError("rerererer", "onFailure: ${t.localizedMessage}")
                (first as LoadingDialog).dismiss()
            }
        }
    }

    override fun capturedConstructorOf(type: CapturedTypeRef): CapturedConstructor {
        return TypeOps.capturedConstructorOf(type)
    }

    override fun originalOf(type: NotNullTypeNode): SimpleTypeNode {
        return TypeOps.originalOf(type)
    }

    override fun isFinalClassConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isFinalClassConstructor(constructor)
    }

    override fun projectionVariance(projection: TypeProjectionNode): VarianceKind {
        return TypeOps.projectionVariance(projection)
    }

    override fun lowerBoundIfFlexible(type: TypeRef): SimpleTypeNode {
        val flexible = TypeOps.asFlexible(type)
        return (if (flexible != null) TypeOps.lowerBound(flexible) else null) ?: TypeOps.asSimple(type)!!
    }

    override fun asNotNull(type: SimpleTypeRef): NotNullTypeNode? {
        return TypeOps.asNotNull(type)
    }

    override fun isClassType(type: SimpleTypeRef): Boolean {
        return TypeOps.isClassConstructor(TypeOps.constructorOf(type))
    }

    override fun isTypeParameterConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isTypeParameterConstructor(constructor)
    }

    override fun parameterVariance(receiver: TypeParameterNode): VarianceKind {
        return TypeOps.toVarianceKind(receiver.variance)
    }

    override fun unwrap(type: TypeRef): TypeNode {
        return TypeOps.unwrap(type)
    }

    /**
     * An empty list throws, and a single type is returned as it is. With two or more types, any
     * error type gives an error type; otherwise the simple lower bounds are intersected. If any
     * input was flexible, the result is flexible, from the intersection of the lower bounds to the
     * intersection of the upper bounds; for example [A, B..B?] gives (A & B)..(A & B?).
     */
    override fun makeIntersectionType(types: ArrayList<TypeNode>): TypeNode {
        val size = types.size
        if (size == 0) {
            throw IllegalStateException("Expected some types")
        }
        if (size != 1) {
            val newTypes = ArrayList<SimpleTypeNode>(types.collectionSizeOrDefault(10))
            var hasErrorType = false
            var hasFlexibleType = false
            for (type in types) {
                hasErrorType = hasErrorType || KotlinTypeKt.isError(type)
                val lower: SimpleTypeNode
                if (type is SimpleTypeNode) {
                    lower = type
                } else {
                    if (type !is FlexibleTypeNode) {
                        // Only simple and flexible types are expected, and any other KotlinType
                        // subclass throws.
                        throw NoWhenBranchMatchedException()
                    }
                    lower = type.lowerBound
                    hasFlexibleType = true
                }
                newTypes.add(lower)
            }
            if (hasErrorType) {
                return ErrorTypes.createErrorType(ErrorKind.INTERSECTION_OF_ERROR_TYPES, types.toString())
            }
            val builder = IntersectionBuilder.INSTANCE
            if (!hasFlexibleType) {
                return builder.`intersectTypes$descriptors`(newTypes)
            }
            val newTypesProjections = ArrayList<TypeNode>(types.collectionSizeOrDefault(10))
            for (type in types) {
                // upperIfFlexible returns a simple type unchanged, so for [A, B..B?] this list
                // becomes [A, B?].
                newTypesProjections.add(FlexibleTypesKt.upperIfFlexible(type))
            }
            return KotlinTypeFactory.flexibleType(builder.`intersectTypes$descriptors`(newTypes), builder.`intersectTypes$descriptors`(newTypesProjections.map { it as SimpleTypeNode }))
        }
        return types.single() as TypeNode
    }

    override fun isDenotableType(type: SimpleTypeRef): Boolean {
        return TypeOps.isDenotable(TypeOps.constructorOf(type))
    }

    override fun boundsDiffer(type: TypeNode): Boolean {
        return TypeOps.isAnyConstructor(lowerBoundIfFlexible(type)) != TypeOps.isAnyConstructor(
            upperBoundIfFlexible(type)
        )
    }

    override fun argumentListSize(receiver: TypeArgumentList): Int {
        // Same dispatch as argumentOf: a simple type counts its own arguments, an ArgumentList
        // reports its size, and anything else throws.
        return if (receiver is SimpleTypeRef) {
            TypeOps.argumentCount(receiver)
        } else if (receiver is TypeArgumentArray) {
            receiver.size
        } else {
            throw IllegalStateException(
                "unknown type argument list type: $receiver, ${receiver::class}"
            )
        }
    }

    override fun capturedLowerType(type: CapturedTypeRef): TypeNode {
        return TypeOps.capturedLowerType(type)
    }

    /**
     * Computes the hex digest of [cacheKey] with a pooled message digest.
     */
    fun computeHexDigest(cacheKey: CacheKey): String {
        // Borrows a holder from the pool in second, and the finally block returns it even if
        // hashing throws. digest() also resets the MessageDigest, so the holder goes back ready
        // for the next key.
        val container = (second as Pools.Pool<*>).acquire() as DigestHolder
        try {
            cacheKey.updateDiskCacheKey(container.messageDigest)
            val bytes = container.messageDigest.digest()
            val hexChars = HexChars.BUFFER
            // The hex buffer is shared, so it is filled and copied into a new String under its
            // lock. Each byte gives two chars, high nibble first. The mask is needed because bytes
            // are signed: byte -1 becomes 0xFF and gives digits[15] twice.
            synchronized(hexChars) {
                for (i in bytes.indices) {
                    val value = bytes[i].toInt()
                    val index = i * 2
                    val digits = HexChars.DIGITS
                    hexChars[index] = digits[(value and 0xff) ushr 4]
                    hexChars[index + 1] = digits[value and 0xf]
                }
                return String(hexChars)
            }
        } finally {
            (second as Pools.Pool<DigestHolder>).release(container)
        }
    }

    fun containsWorkSpec(id: WorkId): Boolean {
        // Kind 12 only. Holds the lock object in second while asking the registry whether it
        // contains id.
        synchronized(second!!) {
            return (first as TokenRegistry).contains(id)
        }
    }

    override fun areEqualTypeConstructors(c1: TypeConstructorRef, c2: TypeConstructorRef): Boolean {
        // Both sides must be the concrete TypeConstructor class; any other marker throws
        // IllegalArgumentException.
        require(c1 is TypeConstructorNode)
        require(c2 is TypeConstructorNode)

        // Equal when TypeOps treats them as the same, when the axioms in second say so, or when
        // the map in first maps either one to the other. For example, with the map {T -> U}, both
        // (T, U) and (U, T) return true.
        if (!TypeOps.sameConstructors(c1, c2)) {
            if (!(second as EqualityAxioms).equals(c1, c2)) {
                val constructorMap = first as HashMap<*, *>?
                if (constructorMap != null) {
                    val firstMatch = constructorMap[c1] as TypeConstructorNode?
                    val secondMatch = constructorMap[c2] as TypeConstructorNode?
                    if (firstMatch != null && firstMatch == c2 || secondMatch != null && secondMatch == c1) {
                        return true
                    }
                }
                return false
            }
        }
        return true
    }

    /**
     * Returns the hex digest of [cacheKey], taking it from the cache when present and storing it
     * there afterwards.
     */
    fun getCachedDigest(cacheKey: CacheKey): String {
        // The lookup and the store each hold the cache lock only briefly. The digest is computed
        // between them without the lock, so other threads can use the cache while hashing runs.
        val cached = synchronized(first as LruCache<CacheKey, String>) {
            (first as LruCache<CacheKey, String>).get(cacheKey)
        }
        val safeKey = cached ?: computeHexDigest(cacheKey)
        // Stores the value whether it came from the cache or was just computed.
        synchronized(first as LruCache<CacheKey, String>) {
            (first as LruCache<CacheKey, String>).put(cacheKey, safeKey)
            return safeKey
        }
    }

    override fun checkRigid(type: SimpleTypeRef) {
        TypeOps.checkRigid(type)
    }

    @Synchronized
    fun getUnmodifiableMap(): Map<*, *> {
        if (second as Map<*, *>? == null) {
            second = Collections.unmodifiableMap(HashMap(first as HashMap<Any?, Any?>))
        }
        return second as Map<*, *>
    }

    override fun upperBound(type: FlexibleTypeNode): SimpleTypeNode {
        return TypeOps.upperBound(type)
    }

    /**
     * Returns the distinct tags of the work spec with id [workSpecId].
     */
    fun getTagsByWorkSpecId(workSpecId: String): ArrayList<String> {
        // Runs the query inside a Sentry child span when a span is active; with no active span,
        // childSpan is null and the query runs without one.
        val parentSpan: ISpan? = Sentry.getSpan()
        val childSpan: ISpan? = parentSpan?.startChild("db.sql.room", "androidx.work.impl.model.WorkTagDao")
        // Kind 0 only. Acquires a pooled Room query with one bind argument, which the finally
        // block releases.
        val statement = SqlQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        statement.bindString(1, workSpecId)
        val database: WorkDatabase = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = database.query(statement, null)
        try {
            // Sized from the row count, with tags added in cursor order.
            val result = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
            return result
        } finally {
            // Closes the cursor and finishes the span before the query goes back to Room's pool.
            cursor.close()
            childSpan?.finish()
            statement.release()
        }
    }

    fun getWorkSpec(id: WorkId): StartToken? {
        synchronized(second!!) {
            // Kind 12 only. Under the lock, removes the token for id from the registry and returns
            // it.
            return (first as TokenRegistry).remove(id)
        }
    }

    fun getWorkTags(workSpecId: String): List<*> {
        synchronized(second!!) {
            // Kind 12 only. Under the lock, returns what the registry removes for the whole work
            // spec id string.
            return (first as TokenRegistry).remove(workSpecId)
        }
    }

    fun replaceWorkSpec(id: WorkId): StartToken {
        synchronized(second!!) {
            // Kind 12 only. Under the lock, returns the registry's token for id through tokenFor.
            return (first as TokenRegistry).tokenFor(id)
        }
    }

    /**
     * Writes the extensions with a field number below [end] to [output], advancing the entry
     * iterator as it goes.
     */
    fun writeUntil(end: Int, output: CodedOutput) {
        // Writes entries in iterator order and stops at the first one whose number is end or more,
        // leaving it in second for the next call. For example, entries 5, 12 and 30 with end 20
        // write 5 and 12 and stop at 30; a later call with end 100 writes 30 and sets second to
        // null.
        while (true) {
            val next = second as Map.Entry<*, *>?
            if (next == null || (next.key as ExtensionInfo).number >= end) {
                return
            }
            val descriptor = (second as Map.Entry<*, *>).key as ExtensionInfo
            val value = (second as Map.Entry<*, *>).value
            val type = descriptor.fieldKind
            val repeated = descriptor.repeated
            val number = descriptor.number
            if (repeated) {
                for (element in value as List<*>) {
                    // A group is framed by a start-group tag (wire type 3) and an end-group tag
                    // (wire type 4) around the message. Other types get one tag per element, so
                    // repeated fields are not written packed here.
                    if (type == FieldKind.GROUP) {
                        val message = element as ProtoMessage
                        output.writeTag(number, 3)
                        message.writeTo(output)
                        output.writeTag(number, 4)
                        continue
                    }
                    output.writeTag(number, type.wireType)
                    ExtensionFields.writeElement(output, type, element)
                }
            } else if (type == FieldKind.GROUP) {
                val message = value as ProtoMessage
                output.writeTag(number, 3)
                message.writeTo(output)
                output.writeTag(number, 4)
            } else {
                output.writeTag(number, type.wireType)
                ExtensionFields.writeElement(output, type, value)
            }
            // Moves to the next entry, or sets second to null when the iterator is done, which the
            // check at the top treats as the end.
            val iterator = first as Iterator<*>
            if (iterator.hasNext()) {
                second = iterator.next() as Map.Entry<*, *>
                continue
            }
            second = null
        }
    }

    /**
     * Reads first as a file path and second as an ILogger. It returns null for a missing,
     * non-regular or unreadable file, and logs and returns null when reading throws an
     * IOException.
     */
    fun loadProperties(): Properties? {
        val externalConfigFileLocation = first as String
        return try {
            val configFile = File(externalConfigFileLocation)
            if (!configFile.isFile || !configFile.canRead()) {
                return null
            }
            val properties = Properties()
            val bis = BufferedInputStream(FileInputStream(configFile))
            // use closes the stream even when load throws.
            bis.use { properties.load(it) }
            properties
        } catch (e: IOException) {
            (second as ILogger).log(
                SentryLevel.ERROR,
                e,
                "Failed to load Sentry configuration from file: %s",
                *arrayOf<Any>(externalConfigFileLocation)
            )
            null
        }
    }
}
