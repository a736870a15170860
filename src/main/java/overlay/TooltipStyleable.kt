package overlay

/** Attribute sets read from a tooltip's styles. */
object TooltipStyleable {
    /** Overlay style: index 0 is the overlay's margin. */
    @JvmField
    val OVERLAY = intArrayOf(android.R.attr.layout_margin)

    /** Tooltip style, in ascending id order as style lookups need: 0 background colour, 1 text appearance, 2 padding. */
    @JvmField
    val TOOLTIP = intArrayOf(android.R.attr.colorBackground, android.R.attr.textAppearance, android.R.attr.padding)
}
