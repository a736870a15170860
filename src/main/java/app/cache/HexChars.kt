package app.cache

/**
 * Lower-case hex digits and the shared buffer a SHA-256 digest (32 bytes, 64 digits) is written
 * into; callers lock [BUFFER] while they use it.
 */
object HexChars {
    @JvmField
    val DIGITS: CharArray = "0123456789abcdef".toCharArray()

    /**
     * Shared by all callers: without holding BUFFER's lock, two hashes would overwrite each
     * other's digits.
     */
    @JvmField
    val BUFFER = CharArray(64)
}
