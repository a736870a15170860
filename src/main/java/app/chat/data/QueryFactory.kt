/*
 * Builds a new InquiryProductPagingSource on each call from the owner's API and the query as a
 * string map; selector 0 passes 1, others 0.
 */
package app.chat.data

import app.paging.InquiryProductPagingSource

internal class QueryFactory(
    private val owner: Repository,
    private val query: Map<*, *>,
    private val selector: Int,
) : () -> InquiryProductPagingSource {
    override fun invoke(): InquiryProductPagingSource {
        return when (selector) {
            0 -> InquiryProductPagingSource(owner.api, query as Map<String, String>, 1)
            else -> InquiryProductPagingSource(owner.api, query as Map<String, String>, 0)
        }
    }
}
