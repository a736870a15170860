/*
 * Pairs one Inquiry with a message that may be null.
 */
package ir.soldevia.hami.model

data class InquiryAction(
    val data: Inquiry,
    val message:String?
)
