package control

/** Controls a tooltip-like popup and tells [listener] when the user taps it once. */
class TooltipController(val listener: Listener) {
    /** Told about single taps on the controlled view. */
    fun interface Listener {
        /**
         * A fun interface, so a Kotlin lambda can be passed as the listener.
         */
        fun onSingleTap()
    }
}
