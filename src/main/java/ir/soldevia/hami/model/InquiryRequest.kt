/*
 * Pairs a User in data with an integer amount, and neither has a default.
 */
package ir.soldevia.hami.model

data class InquiryRequest(
    val data: User,
    val amount: Int
)
