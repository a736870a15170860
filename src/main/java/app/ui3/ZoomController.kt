package app.ui3

import android.graphics.Matrix

/**
 * A zoomable image view's controller: the current and largest scale and the matrix drawn on top of
 * the base matrix, applied with [applyMatrix].
 */
interface ZoomController {
    val maxScale: Float

    val drawMatrix: Matrix

    fun getScale(): Float

    /**
     * Call after changing drawMatrix so the view shows the new matrix.
     */
    fun applyMatrix()
}
