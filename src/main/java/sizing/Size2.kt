/*
 * Pairs a width and a height Dimension as a value type whose equality, hash and text form come
 * from both fields.
 */
package sizing

class Size2(
    val width: Dimension,
    val height: Dimension,
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Size2 -> false
            width != other.width -> false
            height != other.height -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        /**
         * ORIGINAL uses MatchParentDimension for both sides.
         */
        @JvmField
        val ORIGINAL = Size2(MatchParentDimension, MatchParentDimension)
    }
}
