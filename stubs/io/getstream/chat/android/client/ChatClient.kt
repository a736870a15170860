// Stand-in for io.getstream.chat.android.client.ChatClient of Stream's stream-chat-android-client
// module (not served). No chat server is reached: the client holds the connected user and keeps
// channels and their messages in memory, answering queries and channel watches from that data.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.setup.state.ClientState
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import java.util.Date

class ChatClient private constructor() {
    private val userFlow = MutableStateFlow<User?>(null)
    private val initializationFlow = MutableStateFlow(InitializationState.NOT_INITIALIZED)

    /** Channels by cid ("type:id"). */
    private val channelsFlow = MutableStateFlow<Map<String, Channel>>(emptyMap())

    /** The scope that the client's own work and the scopes handed out by [inheritScope] live in. */
    val clientScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val clientState: ClientState = object : ClientState {
        override val user: StateFlow<User?> = userFlow.asStateFlow()
        override val initializationState: StateFlow<InitializationState> = initializationFlow.asStateFlow()
    }

    /** Makes [user] the connected user; the client counts as initialized from then on. */
    fun connectUser(user: User) {
        // The real connectUser also takes a token and returns a Call that connects to the server.
        // This stub sets the user at once, with no network step.
        userFlow.value = user
        initializationFlow.value = InitializationState.COMPLETE
    }

    /** Forgets the connected user and the channels kept for them. */
    fun disconnect() {
        userFlow.value = null
        initializationFlow.value = InitializationState.NOT_INITIALIZED
        channelsFlow.value = emptyMap()
    }

    fun getCurrentUser(): User? = userFlow.value

    /**
     * A scope whose job is made by [jobFactory] as a child of the client's job, so cancelling the
     * client scope cancels it too.
     */
    fun inheritScope(jobFactory: (Job) -> CompletableJob): CoroutineScope =
        clientScope + jobFactory(clientScope.coroutineContext[Job]!!)

    /** The stored channel [cid], or null. */
    fun channel(cid: String): Channel? = channelsFlow.value[cid]

    /** Stores [channel] (replacing the one with the same cid). */
    fun updateChannel(channel: Channel) {
        channelsFlow.update { it + (channel.cid to channel) }
    }

    /**
     * Adds [message] to the end of channel [cid] (replacing a message with the same id) as sent by the
     * connected user when it names no sender. Fails if there is no such channel.
     */
    fun sendMessage(cid: String, message: Message): Message {
        // The real sendMessage takes the channel type and id and returns a Call that the server
        // answers. This stub only changes its local data, and it throws for a channel it does not
        // hold.
        val channel = channelsFlow.value[cid] ?: throw IllegalArgumentException("Unknown channel: $cid")
        val sender = if (message.user.id.isEmpty()) getCurrentUser() ?: message.user else message.user
        val now = Date()
        val sent = message.copy(
            cid = cid,
            user = sender,
            createdAt = message.createdAt ?: now,
            createdLocallyAt = message.createdLocallyAt ?: now,
        )
        val messages = channel.messages.filterNot { it.id.isNotEmpty() && it.id == sent.id } + sent
        updateChannel(channel.copy(messages = messages, lastMessageAt = sent.createdAt))
        return sent
    }

    /** Marks channel [cid] as read: its unread count drops to 0. Unknown channels are ignored. */
    fun markRead(cid: String) {
        channelsFlow.update { channels ->
            val channel = channels[cid] ?: return@update channels
            channels + (cid to channel.copy(unreadCount = 0))
        }
    }

    /** The stored channels that match [filter], ordered by [sort], at most [limit] of them. */
    fun queryChannels(filter: FilterObject, sort: QuerySortByField<Channel>, limit: Int): List<Channel> =
        channelsFlow.value.values
            .filter { channel -> filter.matches { field -> channelField(channel, field) } }
            .sortedWith(sort.comparator(::channelField))
            .take(limit)

    /** The members of channel [cid] that match [filter], ordered by [sort]; none for an unknown channel. */
    fun queryMembers(cid: String, filter: FilterObject, sort: QuerySortByField<Member>): List<Member> =
        channelsFlow.value[cid]?.members.orEmpty()
            .filter { member -> filter.matches { field -> memberField(member, field) } }
            .sortedWith(sort.comparator(::memberField))

    /**
     * The channel [cid] as it changes, with at most its [messageLimit] latest messages; null while
     * there is no such channel. Kept up to date in [scope].
     */
    fun watchChannel(cid: String, messageLimit: Int, scope: CoroutineScope): StateFlow<Channel?> {
        return channelsFlow
            .map { channels -> channels[cid]?.limitMessages(messageLimit) }
            .stateIn(scope, SharingStarted.Eagerly, channelsFlow.value[cid]?.limitMessages(messageLimit))
    }

    private fun Channel.limitMessages(limit: Int): Channel = copy(messages = messages.takeLast(limit))

    private fun channelField(channel: Channel, field: String): Any? = when (field) {
        "id" -> channel.id
        "type" -> channel.type
        "cid" -> channel.cid
        "name" -> channel.name
        "frozen" -> channel.frozen
        "members" -> channel.members.map { it.user.id }
        "member_count" -> channel.memberCount
        "created_at" -> channel.createdAt
        "updated_at" -> channel.updatedAt
        "last_message_at" -> channel.lastMessageAt
        "unread_count" -> channel.unreadCount
        else -> null
    }

    private fun memberField(member: Member, field: String): Any? = when (field) {
        "id", "user_id" -> member.user.id
        "name" -> member.user.name
        "banned" -> member.isBanned
        "created_at" -> member.createdAt
        else -> null
    }

    /**
     * Unlike the real ChatClient, whose instance() throws until ChatClient.Builder has built a
     * client, this stub makes a client on first use.
     */
    companion object {
        @Volatile
        private var instance: ChatClient? = null

        /** The one client of the process, made on first use. */
        @JvmStatic
        fun instance(): ChatClient =
            instance ?: synchronized(this) { instance ?: ChatClient().also { instance = it } }
    }
}
