/*
 * Holds id, thumb and url strings for an image, each defaulting to empty.
 */
package ir.soldevia.hami.model

data class Image(
    val id: String = "",
    val thumb: String = "",
    val url: String = ""
)
