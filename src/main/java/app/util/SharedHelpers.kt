/*
 * Stateless static helpers for flag and gravity bit checks, view sizing, hash mixing,
 * StringBuilder concatenation, map copies, code-to-name lookups and player listener registration.
 * measureSize runs each axis of a view through createDimension and returns null as soon as either
 * axis yields no dimension. The string helpers append in argument order, so a null String argument
 * appears as the text "null".
 */
package app.util

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.common.Player
import io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto
import io.getstream.chat.android.client.api2.model.dto.utils.internal.ExactDate
import media.ListenerWrapper
import sizing.Dimension
import sizing.ImageViewSizeResolver
import sizing.MatchParentDimension
import sizing.PixelDimension
import sizing.Size2
import java.util.Collections
import java.util.Date
import java.util.HashMap

object SharedHelpers {
    /**
     * ORs the four arguments with 0x80, so that bit is set in every result.
     */
    @JvmStatic
    fun combineFlags(a: Int, b: Int, c: Int, d: Int): Int = a or b or c or 0x80 or d

    @JvmStatic
    fun isEndAligned(gravity: Int, isRtl: Boolean): Boolean {
        // Keeps the low three bits: gravity 0x35 gives 5, which is true whatever isRtl is.
        val horizontal = gravity and 7
        // Value 5 counts as end-aligned in either direction; value 3 counts only when isRtl is
        // true.
        return horizontal == 5 || (isRtl && horizontal == 3)
    }

    @JvmStatic
    fun createDimension(a: Int, b: Int, c: Int): Dimension? {
        // An a of -2 returns MatchParentDimension before any padding is subtracted.
        if (a == -2) return MatchParentDimension
        // The layout size minus padding c is tried first, then the measured size b minus c. For
        // example, a=-1, b=300, c=20 gives PixelDimension(280).
        val first = a - c
        if (first > 0) {
            // Repeats the dimension's own argument check.
            if (first <= 0) throw IllegalArgumentException("px must be > 0.")
            return PixelDimension(first)
        }
        val second = b - c
        if (second > 0) {
            if (second <= 0) throw IllegalArgumentException("px must be > 0.")
            return PixelDimension(second)
        }
        // Reached when neither difference is positive.
        return null
    }

    @JvmStatic
    fun measureSize(a: ImageViewSizeResolver): Size2? {
        val view = a.view
        // Missing layoutParams count as -1, so that axis falls through to the view's measured
        // size.
        val width = createDimension(view.layoutParams?.width ?: -1, view.width, view.paddingLeft + view.paddingRight) ?: return null
        val height = createDimension(view.layoutParams?.height ?: -1, view.height, view.paddingTop + view.paddingBottom) ?: return null
        return Size2(width, height)
    }

    /**
     * Each hash helper adds b to the object's hash and multiplies by c. Int overflow wraps
     * silently.
     */
    @JvmStatic
    fun hashWithExactDate(a: ExactDate, b: Int, c: Int): Int = (a.hashCode() + b) * c

    @JvmStatic
    fun hashWithDate(a: Date, b: Int, c: Int): Int = (a.hashCode() + b) * c

    @JvmStatic
    fun hashWithUser(a: DownstreamUserDto, b: Int, c: Int): Int = (a.hashCode() + b) * c

    /**
     * The argument order differs here: the list's hash plus a, then times b.
     */
    @JvmStatic
    fun hashWithList(a: Int, b: Int, c: List<*>): Int = (c.hashCode() + a) * b

    /**
     * append(Boolean) writes "true" or "false".
     */
    @JvmStatic
    fun appendBooleans(a: StringBuilder, b: Boolean, c: String?, d: Boolean, e: String?) {
        a.append(b)
        a.append(c)
        a.append(d)
        a.append(e)
    }

    @JvmStatic
    fun appendLists(a: StringBuilder, b: List<*>?, c: String?, d: List<*>?, e: String?) {
        // A null list or Date appends as "null". Other values use their toString.
        a.append(b)
        a.append(c)
        a.append(d)
        a.append(e)
    }

    @JvmStatic
    fun appendDates(a: StringBuilder, b: Date?, c: String?, d: Date?, e: String?) {
        a.append(b)
        a.append(c)
        a.append(d)
        a.append(e)
    }

    @JvmStatic
    fun appendStrings(a: StringBuilder, b: String?, c: String?, d: String?, e: String?) {
        a.append(b)
        a.append(c)
        a.append(d)
        a.append(e)
    }

    @JvmStatic
    fun appendIntStrings(a: StringBuilder, b: Int, c: String?, d: String?, e: String?) {
        a.append(b)
        a.append(c)
        a.append(d)
        a.append(e)
    }

    @JvmStatic
    fun appendIntStringPairs(a: StringBuilder, b: Int, c: String?, d: Int, e: String?) {
        a.append(b)
        a.append(c)
        a.append(d)
        a.append(e)
    }

    @JvmStatic
    fun isNotNull(a: Any?): Boolean = a != null

    @JvmStatic
    fun buildExactDateMessage(a: String, b: String?, c: String?, d: ExactDate?, e: String?): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    /**
     * The output runs c, a, d, b, e. For example, c="x=", a=1, d=",y=", b=2, e=")" gives
     * "x=1,y=2)".
     */
    @JvmStatic
    fun buildMessage(a: Int, b: Int, c: String, d: String?, e: String?): StringBuilder =
        StringBuilder(c).append(a).append(d).append(b).append(e)

    /**
     * This mutates a and returns its whole contents, not only the two appended values.
     */
    @JvmStatic
    fun appendDateAndString(a: StringBuilder, b: Date?, c: String?): String {
        a.append(b)
        a.append(c)
        return a.toString()
    }

    @JvmStatic
    fun appendIntAndString(a: StringBuilder, b: Int, c: String?): String {
        a.append(b)
        a.append(c)
        return a.toString()
    }

    @JvmStatic
    fun concatFive(a: String, b: String?, c: String?, d: String?, e: String?): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    @JvmStatic
    fun concatTwo(a: String, b: String?): String = StringBuilder(a).append(b).toString()

    /**
     * This mutates b and returns all of b's text.
     */
    @JvmStatic
    fun appendViewName(a: RecyclerView, b: StringBuilder): String {
        b.append(a.E())
        return b.toString()
    }

    /**
     * Only key e is read, and b, c and d are ignored. An absent key gives null.
     */
    @JvmStatic
    fun getBundleValue(a: Bundle, b: String?, c: String, d: String?, e: String?): Any? = a.get(e)

    /**
     * a and b are ignored and the transaction opens on c. A null c throws NullPointerException
     * through !!.
     */
    @JvmStatic
    fun beginFragmentTransaction(a: FragmentManager, b: String?, c: FragmentManager?): FragmentTransaction =
        c!!.beginTransaction()

    /**
     * Codes 1 to 9 map to side names. Any other code throws NullPointerException.
     */
    @JvmStatic
    fun sideName(a: Int): String = when (a) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

    /**
     * b holds the wrapper, not a, and no reference to the wrapper is returned.
     */
    @JvmStatic
    fun registerListener(a: Player.Listener, b: Player) {
        val listener = ListenerWrapper(a)
        b.addListener(listener)
    }

    /**
     * Each call builds a new mutable map holding the single entry a to b.
     */
    @JvmStatic
    fun singletonClassMap(a: Class<*>, b: Annotation): HashMap<Class<*>, Annotation> {
        val map = HashMap<Class<*>, Annotation>()
        map[a] = b
        return map
    }

    /** [singletonClassMap] under the name the protobuf encoder context calls. */
    @JvmStatic
    fun hashMapOf(a: Class<*>, b: Annotation): HashMap<Class<*>, Annotation> = singletonClassMap(a, b)

    /** [unmodifiableCopy] under the name the protobuf encoder context calls. */
    @JvmStatic
    fun copyOf(a: HashMap<*, *>): Map<*, *> = unmodifiableCopy(a)

    /**
     * The copy is taken first, so later changes to a never show through the returned read-only
     * view.
     */
    @JvmStatic
    fun unmodifiableCopy(a: HashMap<*, *>): Map<*, *> {
        val copy = HashMap<Any?, Any?>(a)
        return Collections.unmodifiableMap(copy)
    }

    /**
     * Codes 1 to 10 map to token names. Unlike sideName, any other code returns the text "null"
     * instead of throwing.
     */
    @JvmStatic
    fun jsonTokenName(a: Int): String = when (a) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
}
