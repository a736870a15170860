/*
 * Wraps one image URL string, which must be passed because it has no default.
 */
package ir.soldevia.hami.model

data class ImageModel(
    val imageUrl: String
)
