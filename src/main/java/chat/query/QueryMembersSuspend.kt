/*
 * Delivers a members query result to every client listener along with the stored name, marker,
 * filter and sort, then logs a short summary of that result.
 */
package chat.query

import io.getstream.result.Result
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.querysort.QuerySortByField

class QueryMembersSuspend(private val client: MembersClient, private val name: String, private val marker: String, private val filter: FilterObject, private val sorter: QuerySortByField<Member>) {
    suspend operator fun invoke(result: Result<MutableList<Member>>) {
       for (listener in client.listeners) {
          client.logger.v { "listener: ${listener::class.qualifiedName}" }
          // offset 0, limit 30, no members yet
          listener.onQueryMembersResult(result, name, marker, 0, 30, filter, sorter, emptyList())
          // Logs the member count on success or the failure value's string otherwise; being inside
          // the loop, this line is written once per listener.
          client.logger.v { "[queryMembers] result: ${when (result) { is Result.Success -> "Members(count=${result.value.size})"; is Result.Failure -> result.value.toString() }}" }
       }
    }
}
