/*
 * Wraps one value tagged by an integer type and, depending on that type, treats it as a string
 * list, a bounded pool, a case-insensitive string map, an EffectConfig, a media.player.P_2 or the
 * object handed to a secondary constructor. Each member casts value to the kind it expects and
 * throws ClassCastException when the type doesn't match. The playback members instead cast this to
 * A0.M_2, so they work only on subclasses that are also that class. They read state through d1(),
 * a1(), V and W and end in the abstract seekTo or in ensurePrepared. For effects, applyAttributes
 * fills the EffectConfig and returns finish(), and computeShaderParams derives colors and stop
 * positions from it.
 */
package playback

// Split off playback.MediaWrapper (an R8 merge of the repositories' base class with library
// classes). Left out of the build: these members are library code the served libraries hold
// (media3's player navigation and media-source setup, Shimmer's builder attributes and shader
// parameters, kotlin-reflect annotation and type visitors, and small library holders: a
// case-insensitive string map, a bounded pool, a string list). The repositories' base (the
// PreferenceStore constructor, requestWithErrorMapping and extractErrorMessage) is app code and
// stays in src/main/java/playback/MediaWrapperAppPart.kt.

import A0.L_2
import A0.m0_2
import A0.t0_2
import ac.m_2
import android.content.res.TypedArray
import e3.h_2
import h3.s_2
import h3.t_2
import java.util.ArrayDeque
import java.util.TreeMap
import kotlin.math.max
import kotlin.math.min
import media.player.M_2
import media.player.y_2
import w0.v_2

/**
 * type decides what value holds and so which members may be called; value never changes after
 * construction, only its contents do.
 */
abstract class MediaWrapper(
    @JvmField val type: Int,
    @JvmField val value: Any?,
) : Kb.a_2,
    M_2,
    Q2.f_2,
    m_2,
    t_2,
    rc.d_2,
    wd.c_2 {

    /**
     * Builds value with createValue, so 6, 7, 10 and 11 get their own containers and every other
     * number gets a fresh EffectConfig.
     */
    constructor(initialValue: Int) : this(initialValue, createValue(initialValue))

    /**
     * Fixes type at 2 and stores the argument as value, which getAnnotations casts back.
     */
    constructor(annotations: Kb.h_2) : this(2, annotations)

    /**
     * Fixes type at 9 and stores the argument as value, which getType casts back.
     */
    constructor(receiverType: xc.v_2) : this(9, receiverType)

    /**
     * Always returns null without reading value.
     */
    override fun n(type: hc.b_2): ac.l_2? = null

    override fun R(dataOutput: mc.f_2) {}

    override fun A(event: hc.b_2, name: hc.f_2) {}

    /**
     * Uses k() on the d1() result to look up the index after a1(). V is passed with
     * REPEAT_MODE_ONE turned into REPEAT_MODE_OFF, and W is passed unchanged. No index leads to
     * ensurePrepared. The current index leads to seekTo with isRepeatingCurrentItem true. Any
     * other index seeks there with TIME_UNSET.
     */
    private fun seekToNextWindow(player: A0.M_2) {
        val timeline = player.d1()
        val nextWindowIndex: Int =
            if (timeline.p()) {
                INDEX_UNSET
            } else {
                val currentWindowIndex = player.a1()
                player.G1()
                val repeatModeForNavigation = player.V.let {
                    if (it == REPEAT_MODE_ONE) REPEAT_MODE_OFF else it
                }
                player.G1()
                val shuffleModeEnabled = player.W
                timeline.k(currentWindowIndex, repeatModeForNavigation, shuffleModeEnabled)
            }
        if (nextWindowIndex == INDEX_UNSET) {
            ensurePrepared()
        } else if (nextWindowIndex == player.a1()) {
            // Repeat the current window.
            seekTo(player.a1(), TIME_UNSET, true)
        } else {
            // Seek to next window.
            seekTo(nextWindowIndex, TIME_UNSET, false)
        }
    }

    // Abstract methods

    abstract fun finish(): MediaWrapper

    abstract fun releaseResources()

    abstract fun seekTo(mediaItemIndex: Int, positionMs: Long, isRepeatingCurrentItem: Boolean)

    abstract fun setValues(values: Array<String>)

    /**
     * Works only for a wrapper built with the xc.v_2 constructor; any other value throws
     * ClassCastException.
     */
    override fun getType(): xc.v_2 = value as xc.v_2

    /**
     * Gives TIME_UNSET when p() is true. Otherwise it fills value, which must be a
     * media.player.P_2 (type 10), through m(a1(), value, 0L) and passes that result's l field to
     * v_2.O.
     */
    val duration: Long
        get() = with(this as A0.M_2) {
            val timeline = d1()
            if (timeline.p()) {
                TIME_UNSET
            } else {
                v_2.O(timeline.m(a1(), value as media.player.P_2, 0L).l)
            }
        }

    /**
     * Type 11 only: "Accept" and "accept" read the same entry, and a missing key gives an empty
     * string instead of null.
     */
    fun getStringOrEmpty(key: String): String {
        return (value as TreeMap<String, String>)[key].orEmpty()
    }

    /**
     * Only calls G1() on this as A0.M_2; the seek methods fall back to it when they find no item
     * to move to.
     */
    fun ensurePrepared() {
        with(this as A0.M_2) { G1() }
    }

    /**
     * Calls G1() before reading entry index of d0.a.a.
     */
    fun isRendererEnabled(index: Int): Boolean {
        with(this as A0.M_2) player@{
            G1()
            return d0.a.a[index]
        }
    }

    /**
     * Returns false whenever p() is true, so the seek methods treat that state as not seekable.
     * Otherwise it reads h from the value filled by m(a1(), value, 0L), which needs type 10.
     */
    val isCurrentWindowSeekable: Boolean
        get() {
            with(this as A0.M_2) player@{
                val timeline = d1()
                return !timeline.p() && timeline.m(a1(), value as media.player.P_2, 0L).h
            }
        }

    /**
     * Same pattern as the seekable flag, but answers with a() on the filled value.
     */
    val isCurrentWindowLive: Boolean
        get() {
            with(this as A0.M_2) player@{
                val timeline = d1()
                return !timeline.p() && timeline.m(a1(), value as media.player.P_2, 0L).a()
            }
        }

    /**
     * Same pattern again, reading the g field.
     */
    val isCurrentWindowDynamic: Boolean
        get() {
            with(this as A0.M_2) player@{
                val timeline = d1()
                return !timeline.p() && timeline.m(a1(), value as media.player.P_2, 0L).g
            }
        }

    /**
     * Type 2 only.
     */
    override fun getAnnotations(): Kb.h_2 = value as Kb.h_2

    /**
     * Hands a1(), positionMs and false to seekTo; seekByOffset and seekToNext both go through
     * here.
     */
    fun seekToPosition(mediaItemIndex: Int, positionMs: Long) {
        seekTo((this as A0.M_2).a1(), positionMs, false)
    }

    /**
     * Moves to the earlier item, or back to the current one when the lookup lands on it. It
     * returns early through ensurePrepared when p() or l1() is true.
     */
    fun seekToPrevious() {
        val player = this as A0.M_2

        if (player.d1().p() || player.l1()) {
            ensurePrepared()
            return
        }
        val timeline = player.d1()

        // Looks up the earlier index with e(), using the same repeat-one-to-off substitution as
        // seekToNextWindow.
        val windowIndex = with(player) {
            if (timeline.p()) {
                INDEX_UNSET
            } else {
                val windowIndex = a1()
                G1()
                val repeatMode = V.let {
                    if (it == REPEAT_MODE_ONE) REPEAT_MODE_OFF else it
                }
                G1()
                timeline.e(windowIndex, repeatMode, W)
            }
        }

        if (windowIndex != INDEX_UNSET) {
            with(player) {
                val previousWindowIndex = d1().let { currentTimeline ->
                    if (currentTimeline.p()) {
                        INDEX_UNSET
                    } else {
                        val windowIndex = a1()
                        G1()
                        val repeatMode = V.let {
                            if (it == REPEAT_MODE_ONE) REPEAT_MODE_OFF else it
                        }
                        G1()
                        currentTimeline.e(windowIndex, repeatMode, W)
                    }
                }

                // No index leads to ensurePrepared. The current index leads to seekTo with
                // isRepeatingCurrentItem true. Any other index seeks that item with TIME_UNSET.
                if (previousWindowIndex == INDEX_UNSET) {
                    ensurePrepared()
                } else if (previousWindowIndex == a1()) {
                    // Seek another iteration of the current window (looped media).
                    seekTo(a1(), TIME_UNSET, true)
                } else {
                    seekTo(previousWindowIndex, TIME_UNSET, false)
                }
            }
        } else if (isCurrentWindowLive && isCurrentWindowSeekable) {
            // With no earlier item, a window that is both live and seekable is sought again with
            // TIME_UNSET; anything else ends in ensurePrepared.
            seekTo(player.a1(), TIME_UNSET, false)
        } else {
            ensurePrepared()
        }
    }

    /**
     * Adds positionMs to b1() and clamps the sum to the range 0 to g1(), or only at 0 when g1() is
     * TIME_UNSET. For example, b1() 5000 plus 10000 with g1() 12000 gives 12000, and b1() 3000
     * plus -5000 gives 0.
     */
    fun seekByOffset(offsetMs: Int, positionMs: Long) {
        val timeline = this as A0.M_2
        val long = timeline.b1() + positionMs
        val durationMs = timeline.g1()
        // This local positionMs shadows the parameter, which only feeds the sum above.
        val positionMs =
            if (durationMs != TIME_UNSET) {
                min(long, durationMs)
            } else {
                long
            }
        seekToPosition(offsetMs, max(positionMs, 0L))
    }

    /**
     * Returns early through ensurePrepared when p() or l1() is true. Otherwise it first decides,
     * with k() and the repeat-one-to-off substitution, whether any next item exists.
     */
    fun seekToNext() {
        with(this as A0.M_2) player@{
            if (d1().p() || l1()) {
                ensurePrepared()
                return@player
            }
            val timeline = d1()
            val hasNextWindow = run {
                val windowIndex = if (timeline.p()) {
                    INDEX_UNSET
                } else {
                    val windowIndex = a1()
                    G1()
                    val repeatMode = V.let {
                        if (it == REPEAT_MODE_ONE) REPEAT_MODE_OFF else it
                    }
                    G1()
                    timeline.k(windowIndex, repeatMode, W)
                }
                windowIndex != INDEX_UNSET
            }

            // For a window that is live but not dynamic, the position isn't consulted: it steps to
            // the next item if there is one, or falls back to ensurePrepared.
            if (isCurrentWindowLive && !isCurrentWindowDynamic) {
                if (hasNextWindow) {
                    seekToNextWindow(player = this)
                } else {
                    ensurePrepared()
                }
            } else {
                if (hasNextWindow) {
                    val positionMs = b1()
                    G1()
                    // In every other case it moves on only while b1() is at most M. If M held
                    // 3000, a b1() of 2500 would move to the next item, while 3500 would restart
                    // the current one.
                    if (positionMs <= M) {
                        seekToNextWindow(player = this)
                        return@player
                    }
                }
                // Through seekToPosition this seeks the item a1() returns to position 0.
                seekToPosition(7, 0L)
            }
        }
    }

    /**
     * Returns true for an empty list, or for exactly one element whose c() is true. Because &&
     * binds tighter than ||, the single-element test runs only for a non-empty list.
     */
    override fun t0(): Boolean =
        (value as List<*>).run { isEmpty() || size == 1 && (first() as X2.a_2).c() }

    /**
     * Returns the stored list itself, so callers see the strings n0 adds.
     */
    override fun q0(): List<Any> = value as List<Any>

    /**
     * Ignores c and wraps value, which must be an h3.C_2, in a new h3.c_2.
     */
    override fun p0(c: h3.y_2): s_2 = h3.c_2(2, value as h3.C_2)

    /**
     * Type 6: only String arguments are appended; anything else, null included, is dropped.
     */
    override fun n0(value: Any?) {
        if (value is String) {
            (this.value as ArrayList<String>) += value
        }
    }

    /**
     * toTypedArray makes a new array, so strings appended later don't reach what setValues
     * received.
     */
    override fun e() {
        setValues((value as ArrayList<String>).toTypedArray())
    }

    /**
     * For type 4, a list holding a and b gives values=[a, b] and an empty list gives an empty
     * string; every other type uses super.toString().
     */
    override fun toString(): String {
        return when (type) {
            4 -> buildString {
                val values = value as List<*>
                if (values.isNotEmpty()) {
                    append("values=")
                    append(values.toTypedArray().contentToString())
                }
            }

            else -> super.toString()
        }
    }

    /**
     * Replaces the player's items with the single mediaItem. The steps run in this order: wrap and
     * convert the item, update X and E, derive b0 and the new t0_2 list, then compute a playback
     * state. Only after that does it send message 17 and pass the result to E1.
     */
    fun setMediaSources(mediaItem: y_2) {
        val mediaItems = Z4.G_2.u(mediaItem)

        with(this as A0.M_2) {
            G1()
            val playerMediaSources = ArrayList<Any?>()
            // The loop runs up to the wrapped list's r field, and each element goes through G.d.
            for (i in 0 until mediaItems.r) {
                playerMediaSources.add(G.d(mediaItems[i]))
            }
            G1()
            f1(w0_3)
            b1()
            // X goes up by one on every call.
            val subIndex = X + 1
            X = subIndex

            // When E already holds entries, s1 receives their count before the new holders are
            // inserted.
            if (E.isNotEmpty()) {
                s1(E.size)
            }

            val mediaSourceHolders = ArrayList<m0_2>()
            // Each holder goes into E at its own index, so n new entries take positions 0 to n-1,
            // ahead of anything still in E.
            for (index in playerMediaSources.indices) {
                val holder = m0_2(playerMediaSources[index] as H0.a_2, F)
                mediaSourceHolders.add(holder)
                E.add(index, L_2(holder.b, holder.a))
            }

            // Generate the new shuffle order
            b0 = b0.a(mediaSourceHolders.size)

            // Built after E and b0 are updated, so it sees the new holders and the new b0.
            val newMediaSourceList = t0_2(E, b0)
            val isEmpty = newMediaSourceList.p()
            val windowCount = newMediaSourceList.d
            if (!isEmpty && -1 >= windowCount) {
                throw Aa.a_2(7)
            }

            // a() picks the window from W. o1 and n1 then derive the playback info from w0_3, the
            // new list and TIME_UNSET.
            val windowIndex = newMediaSourceList.a(W)
            val playbackInfo = n1(w0_3, newMediaSourceList, o1(newMediaSourceList, windowIndex, TIME_UNSET))
            var playbackState = playbackInfo.e
            // An unset index or a state of 1 keeps n1's state. Otherwise the state becomes 2 when
            // p() is false and the index is below d, and 4 when it isn't.
            if (windowIndex != INDEX_UNSET && playbackState != 1) {
                playbackState = if (!newMediaSourceList.p() && windowIndex < windowCount) 2 else 4
            }
            val newPlaybackInfo = A0.M_2.m1(playbackInfo, playbackState)

            val startPositionUs = v_2.E(TIME_UNSET)
            val shuffleOrder = b0
            // Sends message 17 carrying the holders, b0, the index and the converted TIME_UNSET,
            // then calls b() on the result.
            A_3.v.a(17, A0.Q_2(mediaSourceHolders, shuffleOrder, windowIndex, startPositionUs)).b()

            // True only when w0_3.a.p() is false and b.a differs between the old info and the new
            // one.
            val isTimelineChanging = !(w0_3.b.a == newPlaybackInfo.b.a || w0_3.a.p())
            E1(newPlaybackInfo, 0, isTimelineChanging, 4, c1(newPlaybackInfo), -1, false)
        }
    }

    /**
     * Type 7: the deque holds at most 20 entries; once 20 are held, a new one is dropped, not the
     * oldest.
     */
    fun addToPool(proxy: h_2) {
        (value as ArrayDeque<h_2>).run { if (size < 20) offer(proxy) }
    }

    /**
     * A key that differs only in case from a stored key replaces that entry's value and keeps the
     * stored spelling, as TreeMap.put does.
     */
    fun putValue(key: String, value: String) {
        (this.value as TreeMap<String, String>)[key] = value
    }

    companion object {
        private const val INDEX_UNSET = -1
        /**
         * Sentinel compared against g1() and passed as the seek position when no time is given.
         */
        private const val TIME_UNSET = -9223372036854775807L
        private const val REPEAT_MODE_OFF = 0
        private const val REPEAT_MODE_ONE = 1

        /**
         * Creates the value held for the given type.
         */
        private fun createValue(initialValue: Int): Any = when (initialValue) {
            6 -> ArrayList<String>()
            7 -> {
                x3.l_2.a
                // 20 is only the initial capacity; addToPool enforces the size limit.
                ArrayDeque<h_2>(20)
            }
            10 -> media.player.P_2()
            // Keys are compared ignoring case, which getStringOrEmpty and putValue rely on.
            11 -> TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            else -> EffectConfig()
        }
    }

    fun computeShaderParams() = with(value as EffectConfig) {
        // Unless interpolator is 1, the primary color sits in the two middle slots with the
        // placeholder at both ends; at 1, the primary color fills the first two slots.
        if (interpolator != 1) {
            colors[0] = placeholderColor
            colors[1] = primaryColor
            colors[2] = primaryColor
            colors[3] = placeholderColor
        } else {
            colors[0] = primaryColor
            colors[1] = primaryColor
            colors[2] = placeholderColor
            colors[3] = placeholderColor
        }

        if (interpolator != 1) {
            // With intensity 0.2 and dropOff 0.5, the stops are 0.15, 0.3995, 0.6005 and 0.85, a
            // band centred on 0.5 and clamped into the range 0 to 1.
            positions[0] = max((1f - intensity - dropOff) / 2.0f, 0f)
            positions[1] = max((1f - intensity - 0.001f) / 2.0f, 0f)
            positions[2] = min((intensity + 1f + 0.001f) / 2.0f, 1f)
            positions[3] = min((intensity + 1f + dropOff) / 2.0f, 1f)
        } else {
            // With intensity 0.2 and dropOff 0.5, the stops are 0, 0.2, 0.7 and 1.
            positions[0] = 0f
            positions[1] = min(intensity, 1f)
            positions[2] = min(intensity + dropOff, 1f)
            positions[3] = 1f
        }

        // Returns the EffectConfig, not the wrapper.
        this
    }

    /**
     * Copies the attribute values that are present into the wrapped settings.
     */
    fun applyAttributes(attrs: TypedArray): MediaWrapper {
        (value as EffectConfig).let {
            // Each attribute is read only when present, with the current setting as default, so
            // absent attributes leave settings untouched.
            if (attrs.hasValue(3)) {
                it.overlayApplicable = attrs.getBoolean(3, it.overlayApplicable)
            }

            if (attrs.hasValue(0)) {
                it.shouldStabilize = attrs.getBoolean(0, it.shouldStabilize)
            }

            if (attrs.hasValue(1)) {
                // Only the alpha byte changes. For example, 0.3 times 255 is 76.5, which truncates
                // to 76 and shifts into the top byte, while the 0xffffff mask keeps the RGB bits.
                // A value of 1.5 clamps to 1 and gives 255.
                val alpha: Float = attrs.getFloat(1, 0.3f)

                it.placeholderColor =
                    ((min(1.0f, max(0.0f, alpha)) * 255.0f).toInt() shl 24) or (it.placeholderColor and 0xffffff)
            }

            if (attrs.hasValue(11)) {
                // Same alpha packing for primaryColor; values below 0 give alpha 0.
                val alpha = attrs.getFloat(11, 1.0f)

                it.primaryColor =
                    ((min(1.0f, max(0.0f, alpha)) * 255.0f).toInt() shl 24) or (it.primaryColor and 0xffffff)
            }

            if (attrs.hasValue(7)) {
                // Read as an Int and widened to Long. A negative value makes require throw
                // IllegalArgumentException before the setting changes.
                val fadeDuration = attrs.getInt(7, it.fadeDuration.toInt()).toLong()

                require(fadeDuration >= 0L) { "Given a negative duration: $fadeDuration" }

                it.fadeDuration = fadeDuration
            }

            if (attrs.hasValue(14)) {
                it.repeatCount = attrs.getInt(14, it.repeatCount)
            }

            if (attrs.hasValue(15)) {
                val repeatDelay = attrs.getInt(15, it.repeatDelay.toInt()).toLong()

                require(repeatDelay >= 0L) { "Given a negative repeat delay: $repeatDelay" }

                it.repeatDelay = repeatDelay
            }

            if (attrs.hasValue(16)) {
                it.fadeMode = attrs.getInt(16, it.fadeMode)
            }

            if (attrs.hasValue(5)) {
                // Values 1 to 3 are kept as they are; any other number becomes 0.
                when (attrs.getInt(5, it.effect)) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> 0
                }.let { kind ->
                    it.effect = kind
                }
            }

            if (attrs.hasValue(17)) {
                // Only 1 survives; every other number becomes 0.
                it.interpolator = if (attrs.getInt(17, it.interpolator) == 1) {
                    1
                } else {
                    0
                }
            }

            if (attrs.hasValue(6)) {
                val dropOff = attrs.getFloat(6, it.dropOff)

                require(!(dropOff < 0f)) { "Given invalid dropoff value: $dropOff" }

                it.dropOff = dropOff
            }

            if (attrs.hasValue(9)) {
                // getDimensionPixelSize converts the dimension to whole pixels, and a negative
                // result throws.
                val width = attrs.getDimensionPixelSize(9, it.maxImageWidth)

                require(width >= 0) { "Given invalid width: $width" }

                it.maxImageWidth = width
            }

            if (attrs.hasValue(8)) {
                val height = attrs.getDimensionPixelSize(8, it.maxImageHeight)

                require(height >= 0) { "Given invalid height: $height" }

                it.maxImageHeight = height
            }

            if (attrs.hasValue(13)) {
                val intensity = attrs.getFloat(13, it.intensity)

                require(!(intensity < 0f)) { "Given invalid intensity value: $intensity" }

                it.intensity = intensity
            }

            if (attrs.hasValue(19)) {
                val widthRatio = attrs.getFloat(19, it.widthRatio)

                require(!(widthRatio < 0f)) { "Given invalid width ratio: $widthRatio" }

                it.widthRatio = widthRatio
            }

            if (attrs.hasValue(10)) {
                val heightRatio = attrs.getFloat(10, it.heightRatio)

                require(!(heightRatio < 0f)) { "Given invalid height ratio: $heightRatio" }

                it.heightRatio = heightRatio
            }

            if (attrs.hasValue(18)) {
                // Unlike the other floats here, margin is stored without a range check.
                val margin = attrs.getFloat(18, it.margin)

                it.margin = margin
            }
        }

        // Returns whatever the subclass's finish() builds, after every present attribute is
        // applied.
        return finish()
    }
}
