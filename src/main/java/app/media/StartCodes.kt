package app.media

/**
 * MPEG start codes read from a byte array.
 */
object StartCodes {
    /** The 4 bytes from [position] as a big-endian int, e.g. 0x000001BA for a pack start. */
    @JvmStatic
    fun peekInt(data: ByteArray, position: Int): Int =
        (data[position].toInt() and 0xFF shl 24) or
            (data[position + 1].toInt() and 0xFF shl 16) or
            (data[position + 2].toInt() and 0xFF shl 8) or
            (data[position + 3].toInt() and 0xFF)
}
