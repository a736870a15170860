package app.scope

/** Whether the feed's videos play with sound. */
enum class VolumeState {
    /**
     * Ordinals follow declaration order: ON is 0, OFF is 1.
     */
    ON,
    OFF,
}
