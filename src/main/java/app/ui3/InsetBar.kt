package app.ui3

/**
 * A bar at the bottom of the window whose margins grow by the system window insets.
 */
interface InsetBar {
    var bottomInset: Int

    var leftInset: Int

    var rightInset: Int

    /**
     * Apply after changing any of the three insets.
     */
    fun updateMargins()
}
