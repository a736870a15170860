/*
 * Pairs one ShopModel with an optional message that defaults to empty.
 */
package ir.soldevia.hami.model

data class ShopAction(val data: ShopModel, val message: String? = "")
