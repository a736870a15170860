package sizing

/**
 * A side with no fixed pixel count: the image keeps its own extent on that side (a wrap-content
 * view, or [Size2.ORIGINAL]).
 */
object MatchParentDimension : Dimension {

    /**
     * Logs and toString show "Dimension.Undefined", not this object's name.
     */
    override fun toString(): String = "Dimension.Undefined"
}
