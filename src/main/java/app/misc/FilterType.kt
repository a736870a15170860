package app.misc

/** The photo filter presets offered when editing an image. */
enum class FilterType {
    I_1977,
    I_AMARO,
    I_BRANNAN,
    I_EARLYBIRD,
    I_HEFE,
    I_HUDSON,
    I_INKWELL,
    I_LOMO,
    I_LORDKELVIN,
    I_NASHVILLE,
    I_SIERRA,
    I_SUTRO,
    I_TOASTER,
    I_VALENCIA,
    I_WALDEN,
    I_XPROII,
    CONTRAST,
    BRIGHTNESS,
    SEPIA,
    VIGNETTE,
    TONE_CURVE,
}
