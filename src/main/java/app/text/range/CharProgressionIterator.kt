/*
 * Walks chars from start toward end, adding step after each value.
 */
package app.text.range

class CharProgressionIterator(start: Char, end: Char, val step: Int) : Iterator<Char> {
    val end = end.toInt()
    /**
     * For example, 'c' to 'a' with step 1 starts empty, and next is then set to end.
     */
    var hasNextValue = if (step > 0) (start.toInt() <= end.toInt()) else (start.toInt() >= end.toInt())
    var next = if (!hasNextValue) end.toInt() else start.toInt()

    override fun hasNext(): Boolean = hasNextValue

    override fun next(): Char {
        val value = next
        // Reaching end clears hasNextValue, so end is returned once and a further call throws
        // NoSuchElementException.
        if (value == end) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            next = value + step
        }
        return value.toChar()
    }
}
