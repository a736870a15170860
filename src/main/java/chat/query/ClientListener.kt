package chat.query

import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.result.Result
import request.Request

/**
 * A listener registered with the chat client ([MembersClient.listeners]): it checks the
 * preconditions of a request (a failure stops it), is told that a request starts, and receives its
 * result.
 */
interface ClientListener {
    /** Checks that members of [name] may be queried. */
    fun onMembersPrecondition(name: String): Result<Unit>

    /** Checks a request for [name]. */
    fun onPrecondition(name: String): Result<Unit>

    /** Checks a request for [first] and [second] (e.g. channel type and id). */
    fun onPrecondition(first: String, second: String): Result<Unit>

    /** Checks a thread query. */
    fun onPrecondition(request: Request): Result<Unit>

    /** A members request for [name] starts; [second] is its optional qualifier. */
    fun onMembersRequest(name: String, second: String?, limit: Int)

    /** A request for [name] with [limit] starts. */
    fun onRequest(name: String, limit: Int)

    /** The result of a members request for [name]. */
    fun onMembersResult(result: Result<List<Member>>, name: String, second: String?, limit: Int)

    /** The result of a request for [name] with [limit]. */
    fun onResult(result: Result<List<Member>>, name: String, limit: Int)

    /** The result of the thread query [request]. */
    fun onResult(result: Result<List<Member>>, request: Request)

    /** The result of a members query of channel [name]/[marker] at [offset] and [limit], with [filter] and [sort]. */
    fun onQueryMembersResult(
        result: Result<List<Member>>,
        name: String,
        marker: String,
        offset: Int,
        limit: Int,
        filter: FilterObject,
        sort: QuerySortByField<Member>,
        members: List<Member>,
    )
}
