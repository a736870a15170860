/*
 * Holds one tagged state object whose untyped data and intData fields are reused by several
 * unrelated roles: a growable LongArray with a count, a weak-reference cache map with a sweep
 * counter, a byte buffer for variable-length integer reads, a HashSet plus depth limit for
 * recursive serialization into maps and lists, a lazily loaded codec list, a bottom-sheet click
 * action and a story progress stepper. Most methods cast data to the type their role needs, so
 * calling one on an instance prepared for another role throws ClassCastException. serializeValue,
 * serializeMap and serializeFields call one another recursively and share the HashSet of objects
 * on the current path. putEntry inserts into the cache and then calls cleanUpStaleEntries, which
 * counts calls in intData.
 */
package app.chat2
import android.graphics.Color
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import app.bytes.ByteBuffer2
import app.cache.CacheKey
import app.cache.WeakEntry
import app.callbacks.ColorSelectionListener
import app.callbacks.UserListAdapter2
import app.chat.state.StoryViewModel
import app.extractor.DataReader
import app.graphics.DrawableTint
import app.holder.SourceHandle
import app.image.CacheOwner
import app.logging.AppLogger
import app.media2.NullChecks
import app.misc.ToastHelper
import app.event.Success
import app.stories.ProgressBar2
import app.ui.AddTextFragment
import app.view.OnClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.util.JsonSerializationUtils
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.ResponseModel
import java.lang.ref.WeakReference
import java.lang.reflect.Modifier
import java.net.InetAddress
import java.net.URI
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import jp.shts.android.storiesprogressview.StoriesProgressView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Split off app.chat2.TaggedStateHolder (an R8 merge of many small classes). Left out of the
// build: these members are library code the served libraries hold (media3's MediaCodecList
// wrapper and LongArray, Glide/coil weak memory-cache sweeps, Sentry's JSON serialization of
// fields and maps, a byte reader's var-long, Material bottom-sheet accessibility action, and
// StoriesProgressView's next/previous bar logic). The retrofit callback (tags 2, 3, else) is
// app code and stays in TaggedStateHolder.
// The color pick of the text screen (first-commit onColorSelected, now TaggedStateHolder's
// (Int) -> Unit invoke) stays in TaggedStateHolder too.
class TaggedStateHolderLibraryPart : CodecInfoProvider, OnClickListener {
    /**
     * Role marker set by each constructor; none of the methods here read it, so the caller must
     * know which role an instance was built for.
     */
    var tag: Int = 0
    /**
     * Role-dependent payload: LongArray, LinkedHashMap of cache lists, ByteBuffer2, HashSet, codec
     * info array, BottomSheetBehavior or StoriesProgressView, as the casts in the methods show.
     */
    var data: Any? = null
    /**
     * Role-dependent integer: element count for the LongArray, call counter for the cache sweep,
     * running byte total for readVarLong, depth limit for serialization, codec list kind for the
     * codec methods and target state for onClick.
     */
    var intData: Int = 0

    constructor(value: SourceHandle, intData: Int) {
        this.tag = 7
        NullChecks.checkNotNull(value)
        this.data = value
        this.intData = intData
    }

    // 3-arg constructor (booleans)
    constructor(hasPayload: Boolean, hasWallpaper: Boolean, optional: Boolean) {
        this.tag = 0
        // Leaves data null, so the codec methods later load MediaCodecList with kind 1 when any
        // flag is true and kind 0 otherwise.
        intData = if (hasPayload || hasWallpaper || optional) 1 else 0
    }

    // 2-arg constructor (tag and marker)
    constructor(tag: Int, marker: Byte) {
        this.tag = tag

        // Only tags 6, 8, 12, 15 and 16 prepare data; any other tag leaves data null and intData
        // 0. Tag 12 gives the buffer readVarLong fills, tag 15 a 32-slot LongArray with count 0,
        // and tag 16 the empty cache map for putEntry.
        when (tag) {
            6 -> {
                this.intData = 1
                this.data = listOf(null)
            }
            8 -> {
                this.intData = 255
                this.data = null
            }
            12 -> {
                this.data = ByteBuffer2(8)
            }
            15 -> {
                this.data = LongArray(32)
            }
            16 -> {
                this.data = LinkedHashMap<CacheKey, ArrayList<WeakEntry>>()
            }
        }
    }

    // 2-arg constructor (capacity and tag)
    constructor(intData: Int, tag: Int) {
        this.tag = tag

        // For tag 15 the parameter is only the array capacity and this.intData stays 0 as the
        // element count; for any other tag it becomes the serialization depth limit, with a fresh
        // HashSet for cycle tracking.
        when (tag) {
            15 -> {
                this.data = LongArray(intData)
            }
            else -> {
                this.data = HashSet<Any?>()
                this.intData = intData
            }
        }
    }

    // 1-arg constructor (ArrayList)
    constructor(value: ArrayList<*>) {
        this.tag = 6
        this.intData = 0
        this.data = value
    }

    override fun onClick(v: View): Boolean {
        // Sets the bottom sheet to the state stored in intData and always reports the click as
        // handled.
        val behavior = data as BottomSheetBehavior<*>
        behavior.setState(intData)
        return true
    }

    fun advanceStory() {
        val view = data as StoriesProgressView

        var i: Int

        // isReverseStart selects stepping back; each branch clears only its own flag before
        // returning.
        if (view.isReverseStart) {
            // Reverse mode
            val listener = view.storiesListener
            listener?.onPrev()

            // With an earlier bar, that bar gets its background reset and is made visible (0 is
            // View.VISIBLE), its animation is cancelled, then current is decremented and the same
            // bar restarts. Example: current 2 resets bar 1, current becomes 1 and bar 1 starts.
            i = view.current - 1
            if (i >= 0) {
                val bar2 = view.progressBars[i] as ProgressBar2
                val viewTemp = bar2.view

                viewTemp.setBackgroundResource(R.color.c69B7BB)
                viewTemp.visibility = 0
                val anim = bar2.animation
                if (anim != null) {
                    // The listener is detached first so the cancel reaches no listener.
                    anim.setAnimationListener(null)
                    anim.cancel()
                }

                view.current--
                val bar = view.progressBars[view.current] as ProgressBar2
                bar.start()
            } else {
                // At the first bar there is nothing earlier, so the current bar restarts in place.
                val bar = view.progressBars[view.current] as ProgressBar2
                bar.start()
            }
            view.isReverseStart = false
            return
        } else {
            // Forward mode
            i = view.current + 1
            // With a next bar, onNext fires and bar current+1 starts, while current itself is not
            // changed here; past the last bar, isComplete is set and onComplete fires instead.
            // Example: 3 bars and current 2 give i 3, which exceeds 2, so the stories complete.
            if (i <= view.progressBars.size - 1) {
                view.storiesListener?.onNext()
                val bar3 = view.progressBars[i] as ProgressBar2
                bar3.start()
            } else {
                view.isComplete = true
                view.storiesListener?.onComplete()
            }
            view.isSkipStart = false
            return
        }
    }

    /**
     * intData counts calls; the sweep runs only when the count read is 10 or more and then resets
     * it to 0, so starting from 0 the eleventh call sweeps, and every eleventh call after that.
     */
    fun cleanUpStaleEntries() {
        val count = this.intData
        this.intData = count + 1

        val threshold = 10
        if (count >= threshold) {
            this.intData = 0

            val mapC = this.data as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>
            val iterator = mapC.values.iterator()

            while (iterator.hasNext()) {
                val entries = iterator.next()

                // Lists of zero or one entry: an empty list, or one whose single referent has been
                // collected, drops its whole key.
                if (entries.size <= 1) {
                    // Singular entry check
                    val entry = entries.firstOrNull()
                    val reference = entry?.reference?.get()

                    if (reference == null) {
                        iterator.remove()
                    }
                } else {
                    // Multi-entry check
                    var removedCount = 0
                    val size = entries.size
                    var i = 0

                    while (i < size) {
                        // removeAt shifts later entries left, so the index is reduced by the
                        // number already removed. Example: [dead, live, dead] removes index 0 at i
                        // 0, reads index 0 (live) at i 1, reads and removes index 1 at i 2,
                        // leaving [live].
                        val adjustedIndex = i - removedCount
                        val entry = entries[adjustedIndex]

                        if (entry.reference.get() == null) {
                            entries.removeAt(adjustedIndex)
                            removedCount++
                        }

                        i++
                    }

                    // A key whose entries all died is removed through the iterator, since the map
                    // is being iterated.
                    if (entries.isEmpty()) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    /**
     * Bounds are checked against the element count in intData, not the array capacity, so slots
     * created by growth but not yet written cannot be read.
     */
    fun getLong(n: Int): Long {
        val size = this.intData
        if (n < 0 || n >= size) {
            throw IndexOutOfBoundsException("Invalid index $n, size is $size")
        }
        val arr = this.data as LongArray
        return arr[n]
    }

    /**
     * Loads the codec list on first use with intData as the MediaCodecList kind; later calls and
     * mediaCodecInfoCount reuse the array cached in data, and an index outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getMediaCodecInfo(index: Int): MediaCodecInfo {
        val currentArray = this.data
        if (currentArray == null) {
            val codecList = MediaCodecList(this.intData)
            this.data = codecList.codecInfos
        }
        return (data as Array<MediaCodecInfo>)[index]
    }

    override val mediaCodecInfoCount: Int
        get() {
            val currentArray = this.data
            if (currentArray == null) {
                val codecList = MediaCodecList(this.intData)
                this.data = codecList.codecInfos
            }
            return (data as Array<MediaCodecInfo>).size
        }

    /**
     * Reports every codec as supported without checking it.
     */
    override fun isCodecSupported(): kotlin.Boolean {
        return true
    }

    /**
     * mimeType is not consulted; the answer comes only from the given capabilities.
     */
    override fun mediaCodecInfoIsFeatureSupported(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): kotlin.Boolean {
        return capabilities.isFeatureSupported(feature)
    }

    override fun mediaCodecInfoIsFeatureRequired(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): kotlin.Boolean {
        return capabilities.isFeatureRequired(feature)
    }

    /**
     * Grows to the larger of double the capacity and the needed count, then copies all of values
     * after the last stored element. Example: capacity 32, count 30, adding 5 gives newCount 35
     * and capacity max(64, 35) = 64, with the values at 30..34.
     */
    fun addLongs(values: LongArray) {
        val newCount = this.intData + values.size
        val currentArray = this.data as LongArray
        if (newCount > currentArray.size) {
            val newSize = maxOf(currentArray.size * 2, newCount)
            this.data = currentArray.copyOf(newSize)
        }
        val targetArray = this.data as LongArray
        values.copyInto(targetArray, this.intData, 0)
        this.intData = newCount
    }

    /**
     * Doubles the capacity only when the array is full, then writes at index intData and advances
     * the count. Example: capacity 32 and count 32 give capacity 64, the value at 32 and count 33.
     */
    fun addLong(value: Long) {
        val currentIndex = this.intData
        val currentArray = this.data as LongArray
        if (currentIndex == currentArray.size) {
            this.data = currentArray.copyOf(currentIndex * 2)
        }
        val targetArray = this.data as LongArray
        val position = this.intData
        targetArray[position] = value
        this.intData = position + 1
    }

    /**
     * Keys are flattened with toString, so keys with the same text collide and the one iterated
     * later wins; null values stay as explicit null entries, others go through serializeValue and
     * share its cycle set and depth limit.
     */
    fun serializeMap(map: Map<Any, Any?>, s: ILogger): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()

        for (entry in map.entries) {
            val value = entry.value
            if (value != null) {
                val serialized = this.serializeValue(s, value)
                result.put(entry.key.toString(), serialized)
            } else {
                result.put(entry.key.toString(), null)
            }
        }

        return result
    }

    // Reads a variable-length integer; the leading zero bits of the first byte give the number of extra bytes
    fun readVarLong(input: DataReader): kotlin.Long {
        // The first byte goes to buffer position 0 and the extra bytes to positions 1..length;
        // data must be the ByteBuffer2 made by tag 12.
        val buffer = this.data as ByteBuffer2
        input.readFully(buffer.bytes, 0, 1, false)
        val first = buffer.bytes[0].toInt() and 0xFF
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned without reading
        // further and intData is not advanced.
        if (first == 0) {
            return kotlin.Long.MIN_VALUE
        } else {
            var mask = 0x80
            var length = 0
            // Each leading zero bit adds one extra byte; because first is nonzero, length is at
            // most 7, so at most 8 bytes are read per value.
            while ((first and mask) == 0) {
                mask = mask shr 1
                length++
            }
            // The marker bit is cleared and the rest becomes the high part. Example: first 0x41
            // gives length 1 and res 0x01; a next byte 0x02 gives (0x01 shl 8) + 0x02 = 258, and
            // intData grows by 2.
            var res = (first and mask.inv()).toLong()
            input.readFully(buffer.bytes, 1, length, false)
            for (i in 1..length) res = (buffer.bytes[i].toInt() and 0xFF) + (res shl 8)
            // intData keeps a running total of bytes consumed across calls.
            this.intData += length + 1
            return (res).toLong()
        }
    }

    fun serializeFields(s: ILogger, obj: Any): HashMap<String, Any?> {
        // Only fields declared on the object's own class are read, not inherited ones; static and
        // transient fields are skipped.
        val fields = obj.javaClass.declaredFields
        val serialized = HashMap<String, Any?>()

        for (field in fields) {
            if (Modifier.isTransient(field.modifiers) || Modifier.isStatic(field.modifiers)) {
                continue
            }

            // Store the field name and value in the map
            val fieldName = field.name

            try{
                // Access is forced open to read private fields and turned off after a successful
                // read; a field whose read throws is logged at INFO and left out of the map.
                field.isAccessible = true
                val fieldValue = field.get(obj)
                serialized[fieldName] = this.serializeValue(s, fieldValue)
                field.isAccessible = false
            } catch (e: Exception) {
                s.log(SentryLevel.INFO, "Cannot access field $fieldName.")
            }
        }

        return serialized
    }

    /**
     * Nulls, numbers, booleans and strings pass through; chars and Locale, URI, InetAddress, UUID
     * and Currency become their toString text, AtomicIntegerArray a list of ints, AtomicBoolean
     * its current value, Calendar a map and enums their toString.
     */
    fun serializeValue(s: ILogger, obj: Any?): Any? {
        if (obj == null) {
            return null
        } else {
            if (obj is Char) {
                return obj.toString()
            } else if (obj is Number) {
                return obj
            } else if (obj is Boolean) {
                return obj
            } else if (obj is String) {
                return obj
            } else if (obj is Locale) {
                var s = obj.toString()
                return (s)
            } else if (obj is AtomicIntegerArray) {
                val ai = obj
                var l: ArrayList<Int> = ArrayList<Int>(ai.length())
                for (i in 0 until ai.length()) {
                    l.add(ai.get(i))
                }
                return l
            } else if (obj is AtomicBoolean) {
                return obj.get()
            } else if (obj is URI) {
                var s = obj.toString()
                return (s)
            } else if (obj is InetAddress) {
                var s = obj.toString()
                return (s)
            } else if (obj is UUID) {
                var s = obj.toString()
                return (s)
            } else if (obj is Currency) {
                var s = obj.toString()
                return (s)
            } else if (obj is Calendar) {
                return JsonSerializationUtils.calendarToMap(obj)
            } else {
                if (obj.javaClass.isEnum) {
                    return obj.toString()
                }

                // Check for cyclic reference

                val seen = this.data as HashSet<Any>
                // seen holds only the objects on the current recursion path, compared by equals;
                // an object already on the path is a cycle and becomes its toString. Because
                // finally removes each object after its subtree, one object reached through two
                // sibling branches is serialized both times.
                if (seen.contains(obj)) {
                    s.log(SentryLevel.INFO, "Cyclic reference detected. Calling toString() on object.")
                    return obj.toString()
                } else {
                    seen.add(obj)
                    // intData is the depth limit: with a limit of 3, the fourth nested object
                    // raises size to 4, is taken back out and rendered with toString.
                    if (seen.size > this.intData) {
                        seen.remove(obj)
                        s.log(SentryLevel.INFO, "Max depth exceeded. Calling toString() on object.")
                        return obj.toString()
                    } else {
                        // Check what kind of object this is

                        try {
                            // Arrays are serialized element by element, collections become lists
                            // in iteration order, maps go through serializeMap and anything else
                            // through serializeFields.
                            if (obj.javaClass.isArray) {
                                val arr = obj as Array<*>
                                var res = ArrayList<Any?>()
                                for (x in arr) {
                                    res.add(serializeValue(s, x))
                                }
                                return res
                            } else if (obj is Collection<*>) {
                                var res = ArrayList<Any?>()
                                for (x in obj) {
                                    res.add(serializeValue(s, x))
                                }
                                return res
                            } else {
                                return if (obj is Map<*, *>) this.serializeMap(
                                        obj as Map<Any, Any?>,
                                        s
                                ) else {
                                    var res = this.serializeFields(s, obj)
                                    // An object with no readable instance fields falls back to its
                                    // toString text.
                                    if (res.isEmpty()) {
                                        return obj.toString()
                                    } else {
                                        return res
                                    }
                                }
                            }
                        } catch (objectException: Exception) {
                            // Any exception in the subtree discards the whole value as null after
                            // logging at INFO; finally still removes obj from seen.
                            s.log(SentryLevel.INFO, "Not serializing object due to throwing sub-path.", objectException)
                            return null
                        } finally {
                            seen.remove(obj)
                        }
                    }
                }
            }
        }
    }

    /**
     * The codec methods also fill data, so after their first call this returns true.
     */
    fun hasPayload(): Boolean {
        return this.data != null
    }

    /**
     * Gets or creates the list for key, then places the new entry before the first existing one
     * whose timestamp is not greater than maxAge, replacing that entry instead when it refers to
     * the same value object. Example: timestamps [50, 30] and maxAge 40 give [50, 40, 30].
     */
    fun putEntry(key: CacheKey, value: CacheOwner, weakEntry: Map<*, *>, maxAge: Long) {
        val dataMap = this.data as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>
        val entries = dataMap.getOrPut(key){ArrayList<WeakEntry>()}
        val weakHandle = WeakEntry(WeakReference(value), weakEntry, maxAge)

        if (!entries.isEmpty()) {
            val size = entries.size
            for (i in 0 until size) {
                val it = entries[i]

                if (maxAge >= it.timestamp) {
                    if (it.reference.get() === value) {
                        entries[i] = weakHandle
                    } else {
                        entries.add(i, weakHandle)
                    }

                    break
                }
            }
            // When no existing entry qualifies, the new entry is appended; the identity check
            // prevents adding it twice after an insert or replace.
            if (entries.none { it === weakHandle }) entries.add(weakHandle)
        } else {
            entries.add(weakHandle)
        }

        // Every put counts toward the periodic sweep of collected references.
        this.cleanUpStaleEntries()
    }

}
