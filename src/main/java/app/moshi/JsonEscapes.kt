package app.moshi

/**
 * How characters below 128 are written inside a JSON string: the escape sequence, or null for a
 * character written as it is.
 */
object JsonEscapes {
    @JvmField
    val REPLACEMENTS: Array<String?> = arrayOfNulls<String>(128).also { replacements ->
        for (i in 0..0x1f) {
            replacements[i] = String.format("\\u%04x", i)
        }
        replacements['"'.code] = "\\\""
        replacements['\\'.code] = "\\\\"
        replacements['\t'.code] = "\\t"
        replacements['\b'.code] = "\\b"
        replacements['\n'.code] = "\\n"
        replacements['\r'.code] = "\\r"
        replacements['\u000c'.code] = "\\f"
    }
}
