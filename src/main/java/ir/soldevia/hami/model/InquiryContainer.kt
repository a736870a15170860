/*
 * Holds a list of inquiries in data alongside its Paginate value in meta.
 */
package ir.soldevia.hami.model

data class InquiryContainer(val data: List<Inquiry>,val meta: Paginate)
