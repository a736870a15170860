/*
 * Holds an id and name; toString returns only the name.
 */
package ir.soldevia.hami.model

data class SpinnerModel(val id: Int, val name: String) {
    override fun toString(): String = name
}
