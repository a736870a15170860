/*
 * Pairs a GPUImage filter with an integer type; both fields stay mutable.
 */
package ir.soldevia.hami.model

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

data class GpuImageModel(
    var filter: GPUImageFilter,
    var type: Int
)
