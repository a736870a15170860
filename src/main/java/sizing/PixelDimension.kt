package sizing

/** A side of [px] pixels; [px] must be positive. */
class PixelDimension(val px: Int) : Dimension {

    init {
        if (px <= 0) throw IllegalArgumentException("px must be > 0.")
    }

    /**
     * Equality goes by px, so two sides with the same pixel count are interchangeable as keys.
     */
    override fun equals(other: Any?): Boolean = this === other || other is PixelDimension && px == other.px

    override fun hashCode(): Int = px

    override fun toString(): String = px.toString()
}
