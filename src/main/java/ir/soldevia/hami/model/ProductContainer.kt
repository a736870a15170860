/*
 * Pairs a list of Product items under data with a Paginate under meta.
 */
package ir.soldevia.hami.model

data class ProductContainer(val data: List<Product>, val meta: Paginate)
