package query

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.querysort.QuerySortByField

/** Holds the chat [api] that member queries run on. */
class QueryApiHolder(val api: ChatClient)

/** The members of channel [channelType]:[channelId] that match [filter], ordered by [sort]. */
@Suppress("UNCHECKED_CAST")
fun ChatClient.query(channelType: String, channelId: String, filter: FilterObject, sort: QuerySortByField<*>): List<Member> =
    queryMembers("$channelType:$channelId", filter, sort as QuerySortByField<Member>)
