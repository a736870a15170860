/*
 * Holds one rating entry; `data` nests further Rating entries recursively.
 */
package ir.soldevia.hami.model

data class Rating(
    val `data`: MutableList<Rating>,
    val name:String,
    val rate:Int,
    val message: String,
    val date: String,
    val meta: MetaModel
)
