package ir.soldevia.hami.model

import cb.t_2

/**
 * Neither property has a default, so both must be supplied.
 */
data class GpuImageModel(
    var filter: t_2,
    var type: Int
)
