/*
 * Defines an inclusive char range stepping by 1. Any range whose first exceeds last, such as
 * EMPTY, is empty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.text.range

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1) {
    companion object {
        private val EMPTY = CharRange('\u0001', '\u0000')
    }

    override fun equals(other: Any?): Boolean = other is CharRange && (isEmpty() && other.isEmpty() || (first == other.first && last == other.last))

    /**
     * 'a'..'c' hashes to 97 * 31 + 99 = 3106. Every empty range gives -1, matching equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (first.code * 31) + last.code

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"
}
