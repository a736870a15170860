package app.util

import android.content.res.TypedArray

/** The colour at [index], or null when the attribute is not set. */
fun TypedArray.getColorOrNull(index: Int): Int? = getColor(index, Int.MAX_VALUE).takeIf { it != Int.MAX_VALUE }

/** The dimension at [index] in pixels, or null when the attribute is not set. */
fun TypedArray.getDimensionOrNull(index: Int): Float? = getDimension(index, -1f).takeIf { it != -1f }
