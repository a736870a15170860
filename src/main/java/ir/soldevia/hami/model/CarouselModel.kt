/*
 * Describes one carousel media item; implementing java.io.Serializable lets it be written with
 * Java serialization.
 */
package ir.soldevia.hami.model

import java.io.Serializable

data class CarouselModel constructor(

    val type : String? = null,
    val image : String? = null,
    val video : String? = null,
    val duration : String? = null


): Serializable
