/*
 * Utility functions for an Android chat app. They add an HTTP scheme to bare links, check HTTP
 * methods and rates, complete Sentry trace sampling decisions, summarize Stream chat channels,
 * mirror log lines as Sentry breadcrumbs, derive StateFlows, load Glide modules by class name,
 * split media3 subtitles into timed cue segments and read theme attributes. Every log helper calls
 * captureLogcatEvent first and then writes to logcat, and the ChatUtils object forwards to four of
 * them. completeSampleRate draws its value through computeSampleRate, and emitSpansAtPosition
 * hands each whole segment to collectSegment. The three theme readers all start from
 * resolveThemeAttribute.
 */
package app.util2

import io.getstream.chat.android.client.ChatClient
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.text.format.DateUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.TracesSamplingDecision
import io.sentry.util.SentryRandom
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import ir.soldevia.hami.R
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import java.lang.reflect.InvocationTargetException
import java.util.Date

const val NO_VALUE: Int = 0

/**
 * Whether the given HTTP method may carry a request body.
 */
fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

fun String.ensureHttpScheme(): String {
    if (this.startsWith("mailto:") || this.startsWith("http://") || this.startsWith("https://")) {
        return this
    } else {
        return "http://$this"
    }
}

/**
 * Returns the receiver unchanged when sampleRand is already set; otherwise rebuilds it with a rate
 * computed from sampleRate and sampled, keeping sampled, sampleRate, profileSampled and
 * profileSampleRate.
 */
fun TracesSamplingDecision.completeSampleRate(): TracesSamplingDecision {
    if (sampleRand != null) {
        return this
    }

    // An explicit rate of null is passed, so computeSampleRate always draws a fresh random value
    // here.
    val resolvedRate = computeSampleRate(null, sampleRate, sampled)

    return TracesSamplingDecision(sampled, sampleRate, resolvedRate, profileSampled, profileSampleRate)
}

/**
 * Returns [explicitRate] if set, otherwise a random value scaled by [rate].
 */
fun computeSampleRate(
    explicitRate: Double?,
    rate: Double?,
    sampled: Boolean?,
): Double = if (explicitRate != null) {
    explicitRate
} else {
    val random = SentryRandom.current().nextDouble()
    // For a random r in [0, 1) and rate 0.25, a sampled decision gets 0.25 * r, in [0, 0.25), and
    // an unsampled one gets 0.75 * r + 0.25, in [0.25, 1). The value therefore falls below the
    // rate exactly when the decision was sampled; without both inputs the raw r is returned.
    if (rate != null && sampled != null) {
        if (sampled) {
            rate * random
        } else {
            (1.0 - rate) * random + rate
        }
    } else {
        random
    }
}

fun isValidRate(rate: Double?, allowNull: Boolean): Boolean {
    // A null rate is valid only when allowNull is set; otherwise NaN is rejected and the range is
    // closed, so 0.0 and 1.0 both pass.
    if (rate == null) {
        return allowNull
    }
    return !rate.isNaN() && rate >= 0.0 && rate <= 1.0
}

fun pickEnumValue(
    candidateSet: Set<Enum<*>>,
    primary: Enum<*>?,
    secondary: Enum<*>?,
    overrideValue: Enum<*>?,
    preferSecondary: Boolean
): Any? {
    if (preferSecondary) {
        // Takes primary if the set holds it, else secondary if the set holds it, else null.
        val matchedValue = when {
            primary in candidateSet -> primary
            secondary in candidateSet -> secondary
            else -> null
        }
        // Returns null when primary was matched while the override equals secondary; in every
        // other case a non-null override wins over the match.
        if (matchedValue == primary && overrideValue == secondary) return null
        return overrideValue ?: matchedValue
    } else {
        // Removes the override from the set and requires exactly one value to remain. single()
        // throws NoSuchElementException on an empty set and IllegalArgumentException on two or
        // more; for example {A, B} with override A yields B.
        val availableValues = overrideValue?.let { (candidateSet - it).toSet() } ?: candidateSet
        return availableValues.single()
    }
}

/**
 * Follows the chain of nested entries from the receiver and returns the last one.
 */
fun NavGraph.findLastDestination(): NavDestination =
    generateSequence(this as NavDestination) { if (it is NavGraph) it.findNode(it.startDestinationId) else null }.last()

/**
 * Builds the lookup key for a method or field signature.
 */
fun JvmMemberSignature.buildMemberKey(): MemberSignature {
    val signatures: MemberSignature.Companion = MemberSignature.Companion
    // A method key comes from its name and descriptor and a field key from its name and
    // descriptor; any other subtype throws.
    return when (this) {
        is JvmMemberSignature.Method -> signatures.fromMethodNameAndDesc(name, desc)
        is JvmMemberSignature.Field -> signatures.fromFieldNameAndDesc(name, desc)
        else -> throw NoWhenBranchMatchedException()
    }
}

internal fun findTopmostParent(editorInfo: EditorInfo, inputConnection: InputConnection?, editText: TextView) {
    val connection = inputConnection
    // The climb runs only when a connection exists and the editor has no hint text yet.
    if (connection != null && editorInfo.hintText == null) {
        var parent: ViewParent? = editText.parent
        // The loop keeps going while the parent is itself a View, so it stops at the first
        // ancestor that is not a View, or at null.
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * Calculates the latest message of the channel.
 */
internal fun io.getstream.chat.android.models.Channel.findLatestMessage(): io.getstream.chat.android.models.Message? {
    val currentUser: User? = ChatClient.instance().getCurrentUser()
    // While the channel is shown inside a search, the cached latest messages are scanned instead
    // of the loaded messages.
    return (if (isInsideSearch) cachedLatestMessages else messages).asSequence()
        .filter { it.parentId == null || it.showInChannel }
        .filterNot { it.shadowed }
        .filter { !(it.createdLocallyAt != null && it.syncStatus != SyncStatus.COMPLETED) }
        .filter { it.canBeRead(currentUser) }
        .filter { !it.user.blocked }
        .maxByOrNull { it.createdAt ?: it.createdLocallyAt ?: throw IllegalArgumentException("Required value was null.") }
}

/**
 * Generates the channel status text to be displayed on screen.
 */
internal fun io.getstream.chat.android.models.Channel.buildChannelTitle(context: Context): String {
    val currentUser: User? = ChatClient.instance().getCurrentUser()

    // Special case for 1 on 1 chat
    if (cid.contains("!members") && members.size == 2) {
        if (members.any { it.user.id == currentUser?.id }) {
            // first() throws NoSuchElementException if both members carry the current user's id.
            val otherUser = members.first { it.user.id != currentUser?.id }.user
            return if (otherUser.online) {
                context.getString(R.string.stream_ui_message_list_header_online)
            } else {
                (otherUser.lastActive ?: otherUser.updatedAt ?: otherUser.createdAt)
                    ?.let { lastActive ->
                        val lastSeen = if (Date().time - 1000 * 60 < lastActive.time) {
                            context.getString(R.string.stream_ui_message_list_header_last_seen_just_now)
                        } else {
                            context.getString(
                                R.string.stream_ui_message_list_header_last_seen,
                                DateUtils.getRelativeTimeSpanString(lastActive.time).toString()
                            )
                        }
                        lastSeen
                    }
                    .orEmpty()
            }
        }
    }

    // memberCount picks the plural form and also fills the number, independently of how many
    // members are loaded in the list.
    val membersTitle = context.resources.getQuantityString(
        R.plurals.stream_ui_channel_header_member_count,
        memberCount,
        memberCount
    )

    // Only the loaded members are counted as online. With zero online the plain member title is
    // returned; with 3 online it is wrapped in the online-count string with 3.
    return members.count { member -> member.user.online }
        .takeIf { it > 0 }
        ?.let { onlineMembers ->
            context.getString(R.string.stream_ui_channel_header_online_member_count, membersTitle, onlineMembers)
        }
        ?: membersTitle
}

/**
 * Unwraps context wrappers until an [Application] is found.
 */
fun findApplication(context: Context): Application {
    if (context is Application) {
        return context
    }
    var current: Context? = context
    // The loop walks baseContext links. It ends and throws when the chain reaches null or a
    // context that is neither a wrapper nor an Application.
    while (current is ContextWrapper) {
        current = current.baseContext
        if (current is Application) {
            return current
        }
    }

    throw IllegalStateException("Could not find an Application in the given context: $context")
}

/**
 * Mixes the hashes with the usual multiply-by-31 scheme after adding a fixed seed to the name
 * hash. A null extra contributes 0, and Int overflow wraps silently.
 */
fun channelKeyHashCode(name: String, channelType: String, channelId: String, extra: String?): Int =
    ((((name.hashCode() + 2079109742) * 31 + channelType.hashCode()) * 31) + channelId.hashCode()) * 31 +
        (extra?.hashCode() ?: 0)

fun captureLogcatEvent(tag: String?, level: SentryLevel, message: String, throwable: Throwable?) {
    val breadcrumb = Breadcrumb()
    breadcrumb.category = "Logcat"
    breadcrumb.message = message
    breadcrumb.level = level
    // The tag and the throwable message are attached only when present; a throwable whose message
    // is null adds nothing.
    if (tag != null) {
        breadcrumb.setData("tag", tag)
    }
    if (throwable != null && throwable.message != null) {
        breadcrumb.setData("throwable", throwable.message!!)
    }

    // The breadcrumb goes to the current Sentry scopes, where it is kept as context for events
    // captured later.
    Sentry.getCurrentScopes().addBreadcrumb(breadcrumb)
}

fun logWarning(tag: String?, message: String) {
    // Each wrapper records the breadcrumb before writing to logcat. Warnings use WARNING, while
    // errors and logWtf use ERROR.
    captureLogcatEvent(tag, SentryLevel.WARNING, message, null)
    Log.w(tag, message)
}

fun logWarningWithThrowable(tag: String?, message: String, throwable: Throwable?) {
    captureLogcatEvent(tag, SentryLevel.WARNING, message, throwable)
    Log.w(tag, message, throwable)
}

fun logWtf(tag: String?, message: String, exception: Exception?) {
    captureLogcatEvent(tag, SentryLevel.ERROR, message, exception)
    Log.wtf(tag, message, exception)
}

fun logError(tag: String?, message: String) {
    captureLogcatEvent(tag, SentryLevel.ERROR, message, null)
    Log.e(tag, message)
}

fun logErrorWithThrowable(tag: String?, message: String, throwable: Throwable?) {
    captureLogcatEvent(tag, SentryLevel.ERROR, message, throwable)
    Log.e(tag, message, throwable)
}

fun charsEqualIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean =
    when {
        a == b -> true
        !ignoreCase -> false
        else -> {
            val upperA = a.uppercaseChar()
            val upperB = b.uppercaseChar()
            // Comparing only the uppercase forms misses characters whose uppercase forms differ
            // but share a lowercase form, so both checks are made; 'a' against 'A' matches on the
            // first check.
            upperA == upperB || upperA.lowercaseChar() == upperB.lowercaseChar()
        }
    }

/**
 * isSpaceChar also accepts no-break spaces, which Character.isWhitespace rejects.
 */
fun isWhitespaceChar(ch: Char): Boolean = Character.isWhitespace(ch) || Character.isSpaceChar(ch)

fun checkRadix(radix: Int) {
    // Accepts 2 through 36 inclusive; a radix of 1 fails with "radix 1 was not in valid range
    // 2..36".
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException(
            StringBuilder("radix ").append(radix).append(" was not in valid range ")
                .append(IntRange(2, 36))
                .toString()
        )
    }
}

fun checkedAdd(a: Int, b: Int): Int {
    // The sum is taken in Long so that an overflow shows up. Int.MAX_VALUE + 1 gives 2147483648,
    // which narrows to -2147483648, and the mismatch throws.
    val sum = a.toLong() + b
    val result = sum.toInt()
    if (sum != result.toLong()) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

fun combineStates(flow: StateFlow<Any?>, flow2: StateFlow<Any?>, function: (Any?, Any?) -> Any?): DerivedStateFlow<Any?> {
    // The provider recomputes from both current values each time it is invoked, and the combined
    // flow recomputes on each emission; both go through the same function, so the two sources give
    // the same result for the same inputs.
    val valueProvider = { function(flow.value, flow2.value) }
    val transform: suspend (Any?, Any?) -> Any? = { a, b -> function(a, b) }
    val combined = combine(flow, flow2, transform)
    return DerivedStateFlow(valueProvider, combined)
}

fun StateFlow<Any?>.mapState(transform: (Any?) -> Any?): DerivedStateFlow<Any?> =
    DerivedStateFlow({ transform(this.value) }, this.map { transform(it) })

fun checkScopeAccess(
    tracker: LookupTracker,
    from: LookupLocation,
    scopeOwner: ClassDescriptor,
    name: Name,
) {
    DescriptorUtils.getFqName(scopeOwner).asString()

    name.asString()
}

fun instantiateGlideModule(className: String): com.bumptech.glide.module.GlideModule {
    val module: Any?
    try {
        val clazz = Class.forName(className)

        try {
            // Requires an accessible no-argument constructor; an exception thrown by the
            // constructor itself arrives wrapped in InvocationTargetException.
            module = clazz.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
            throwGlideModuleError(clazz, e)
        } catch (e: IllegalAccessException) {
            throwGlideModuleError(clazz, e)
        } catch (e: NoSuchMethodException) {
            throwGlideModuleError(clazz, e)
        } catch (e: InvocationTargetException) {
            throwGlideModuleError(clazz, e)
        }
    } catch (e: ClassNotFoundException) {
        // A class name that cannot be loaded becomes an IllegalArgumentException, while a class
        // that fails to instantiate becomes a RuntimeException.
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
    }

    // A created instance that is no GlideModule ends in this exception.
    if (module !is com.bumptech.glide.module.GlideModule) throw RuntimeException("Expected instanceof GlideModule, but found: $module")
    return module
}

/**
 * The Nothing return type tells the compiler that each catch branch above never completes, so
 * module is definitely assigned after the try.
 */
fun throwGlideModuleError(clazz: Class<*>, e: ReflectiveOperationException): Nothing =
    throw RuntimeException("Unable to instantiate GlideModule implementation for ${clazz}", e)

/**
 * Emits the segment starting at [index] if it has entries and a positive duration.
 */
fun collectSegment(
    timeIndex: Subtitle,
    index: Int,
    consumer: Consumer<CuesWithTiming>,
) {
    // A segment runs from event time index to event time index + 1, and its cues are the ones
    // active at its start.
    val segmentStart = timeIndex.getEventTime(index)
    val indices = timeIndex.getCues(segmentStart)
    if (!indices.isEmpty()) {
        // The last event has no following time to end a segment, so cues found there throw
        // IllegalStateException.
        if (index == timeIndex.eventTimeCount - 1) {
            throw IllegalStateException()
        }
        // With event times [0, 1000, 2500], index 1 gives start 1000 and duration 1500; a
        // zero-length segment is skipped.
        val segmentDuration = timeIndex.getEventTime(index + 1) - timeIndex.getEventTime(index)
        if (segmentDuration > 0L) {
            consumer.accept(CuesWithTiming(indices, segmentStart, segmentDuration))
        }
    }
}

fun emitSpansAtPosition(
    timeIndex: Subtitle,
    position: SubtitleParser.OutputOptions,
    consumer: Consumer<CuesWithTiming>,
) {
    // -9223372036854775807L marks an unset start time
    var nextIndex: Int
    if (position.startTimeUs == -9223372036854775807L) {
        nextIndex = 0
    } else {
        // Looks up the first event after the start time; -1 means none, which is treated as past
        // the end.
        nextIndex = timeIndex.getNextEventTimeIndex(position.startTimeUs)
        if (nextIndex == -1) {
            nextIndex = timeIndex.eventTimeCount
        }
        // A start that lands exactly on an event steps back one index, so the segment beginning
        // there is emitted whole by the loop below rather than split. With times [0, 1000, 2500],
        // a start of 1000 gives index 1.
        if (nextIndex > 0 && timeIndex.getEventTime(nextIndex - 1) == position.startTimeUs) {
            nextIndex--
        }
    }

    var emittedFullSegment = false
    if (position.startTimeUs != -9223372036854775807L && nextIndex < timeIndex.eventTimeCount) {
        val indices = timeIndex.getCues(position.startTimeUs)
        val segmentEnd = timeIndex.getEventTime(nextIndex)
        // A start inside a segment emits only its remainder. With a start of 1200 and next index
        // 2, the cues run from 1200 for 1300 until the next event at 2500.
        if (indices.isNotEmpty() && position.startTimeUs < segmentEnd) {
            consumer.accept(CuesWithTiming(indices, position.startTimeUs, segmentEnd - position.startTimeUs))
            emittedFullSegment = true
        }
    }

    // Whole segments from the start onward, up to the last event.
    for (i in nextIndex until timeIndex.eventTimeCount) {
        collectSegment(timeIndex, i, consumer)
    }

    // When position.outputAllCues is set, emission wraps around to the segments before the start. nextIndex is
    // moved back so that the segment holding the start time is emitted last, ending at the start
    // time.
    if (position.outputAllCues) {
        if (emittedFullSegment) {
            nextIndex--
        }
        for (i in 0 until nextIndex) {
            collectSegment(timeIndex, i, consumer)
        }

        if (emittedFullSegment) {
            val indices = timeIndex.getCues(position.startTimeUs)
            val segmentStart = timeIndex.getEventTime(nextIndex)
            val segmentDuration = position.startTimeUs - timeIndex.getEventTime(nextIndex)
            // Completes the wrap-around: in the 1200 example, segment 0 covers [0, 1000) and this
            // emits 1000 with duration 200, which ends exactly at the start.
            consumer.accept(CuesWithTiming(indices, segmentStart, segmentDuration))
        }
    }
}

fun resolveThemeAttribute(context: Context, attrResId: Int): TypedValue? {
    val outValue = TypedValue()
    // Passing true resolves references to their final value. A result of false, meaning the
    // attribute is absent from the theme, gives null.
    if (context.theme.resolveAttribute(attrResId, outValue, true)) {
        return outValue
    }
    return null
}

fun requireThemeAttribute(attrResId: Int, context: Context, name: String): TypedValue {
    val resId = resolveThemeAttribute(context, attrResId)
    // A missing attribute throws IllegalArgumentException, and the message names the caller-given
    // component and the attribute's resource name.
    require(resId != null) {
        String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
            name,
            context.resources.getResourceName(attrResId)
        )
    }
    return resId
}

fun resolveBooleanAttribute(context: Context, attrResId: Int, defaultValue: Boolean): Boolean {
    val value = resolveThemeAttribute(context, attrResId)
    // Only a value of boolean type is read, with any nonzero data meaning true; a missing
    // attribute or any other type returns the default.
    return if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) value.data != 0 else defaultValue
}

/**
 * The logcat helpers above, called as ChatUtils.logError(...) and the like: each records a
 * Sentry breadcrumb and then writes to logcat.
 */
object ChatUtils {
    @JvmStatic
    fun logWarning(tag: String?, message: String) = app.util2.logWarning(tag, message)

    @JvmStatic
    fun logWarningWithCause(tag: String?, message: String, throwable: Throwable?) =
        logWarningWithThrowable(tag, message, throwable)

    @JvmStatic
    fun logError(tag: String?, message: String) = app.util2.logError(tag, message)

    @JvmStatic
    fun logErrorWithCause(tag: String?, message: String, throwable: Throwable?) =
        logErrorWithThrowable(tag, message, throwable)
}
