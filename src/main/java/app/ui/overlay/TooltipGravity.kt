package app.ui.overlay

/**
 * Where a tooltip sits against its anchor. The popup code places it by ordinal: 0 left of the
 * anchor's middle, 1 right of it, 2 above its centre, 3 below it, 4 on its centre.
 */
enum class TooltipGravity {
    /**
     * The popup code places by ordinal, so reordering these constants moves the tooltips.
     */
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    CENTER,
}
