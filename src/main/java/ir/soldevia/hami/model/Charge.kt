/*
 * Holds one priced option with an id and a mutable checked flag.
 */
package ir.soldevia.hami.model

data class Charge(
    val id: Int,
    val price: Int,
    var checked: Boolean = false
)
