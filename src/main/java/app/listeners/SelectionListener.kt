package app.listeners

/** Told which position (such as a tab) is selected. */
interface SelectionListener {
    fun onSelectionChanged(position: Int)
}
