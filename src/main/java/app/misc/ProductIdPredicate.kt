package app.misc

import ir.soldevia.hami.model.Product

/**
 * Matches the product with [id] (a deleted product that the seller's list drops). Two predicates
 * for the same id are equal, so adding one twice to a removal list changes nothing.
 */
class ProductIdPredicate(val id: Int) : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is Product && item.id == id

    override fun equals(other: Any?): Boolean = other is ProductIdPredicate && other.id == id

    /**
     * Equal predicates always share an id, so the id as hash keeps equals and hashCode consistent.
     */
    override fun hashCode(): Int = id
}
