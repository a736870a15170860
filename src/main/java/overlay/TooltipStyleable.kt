package overlay

/** Attribute sets read from a tooltip's styles. */
object TooltipStyleable {
    /** Overlay style: index 0 is the overlay's margin. */
    @JvmField
    val OVERLAY = intArrayOf(android.R.attr.layout_margin)

    /** Tooltip style: 0 padding, 1 text appearance, 2 background colour. */
    @JvmField
    val TOOLTIP = intArrayOf(android.R.attr.padding, android.R.attr.textAppearance, android.R.attr.colorBackground)
}
