package sizing

/**
 * One side of a [Size2]: either a pixel count ([PixelDimension]) or left to the image's own size
 * ([MatchParentDimension]).
 */
sealed interface Dimension
