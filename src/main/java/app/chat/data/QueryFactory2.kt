/*
 * A no-argument factory that builds a fresh MediaPagingSource on owner.api each time it is
 * invoked.
 */
package app.chat.data

import app.paging.MediaPagingSource

class QueryFactory2(val owner: Repository, val query: Map<String, Any?>, val index: Int) :
    () -> MediaPagingSource {
    override fun invoke(): MediaPagingSource {
        // Index 0 picks "user"; any other index, negatives included, falls through to "self".
        when (index) {
            0 -> return MediaPagingSource(owner.api, "user", query as Map<String, String>)
        }
        return MediaPagingSource(owner.api, "self", query as Map<String, String>)
    }
}
