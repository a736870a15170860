/*
 * Wraps a single Product under the property named data.
 */
package ir.soldevia.hami.model

data class ProductAction(val data: Product)
