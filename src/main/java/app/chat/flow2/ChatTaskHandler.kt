/*
 * ChatTaskHandler is a single FlowCollector whose behaviour is chosen by the selector passed as
 * flatMapLatestB, and the untyped admin and member slots mean different things for each selector
 * and are cast where they are used. Most branches reshape the collected value and re-emit it to
 * admin as the downstream collector. Other branches write into a view model or UI state, hand
 * hints to a page loader, or dispatch update events. Selector 7 uses a Ref.BooleanRef in admin as
 * a one-shot latch for sending START to member.
 */
package app.chat.flow2

import android.os.Build
import android.util.Log
import app.ixbevio.callbacks.UnexpectedStateException
import app.chat.call.CallChatState
import app.chat.entries.ChannelEntry
import app.chat.entries.ChannelStateHolder
import app.chat.entries.CountEntry
import app.chat.entries.DateEntry
import app.chat.entries.EmptyEntry
import app.chat.entries.ListEntry
import app.chat.entries.MessageEntry
import app.chat.entries.PlainMessageEntry
import app.chat.entries.SeparatorEntry
import app.chat.entries.SimpleMessageEntry
import app.chat.items.ChannelItem
import app.chat.items.CountItem
import app.chat.items.DateItem
import app.chat.items.EmptyItem
import app.chat.items.IndicatorItem
import app.chat.items.ListItem
import app.chat.items.MessageItem
import app.chat.items.SeparatorItem
import app.chat.list.ChatListState
import app.chat.list.ChatListViewModel
import app.chat.mode.RtlMode
import app.chat.state.ChatScreenState
import app.chat.state.ChatViewModel
import app.chat.wrapper.ChatListSnapshot
import app.data.Resource
import app.data.Success
import app.misc.EventScope
import app.updates.UpdateDispatcher
import app.updates.UpdateEvent
import app.updates.target.UpdateTarget
import io.getstream.chat.android.models.ChannelData
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.models.User
import ir.soldevia.hami.model.ChatMessageContainer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.withContext

class ChatTaskHandler(
    val flatMapLatestB: Int,
    val admin: Any?,
    val member: Any?,

    ) : FlowCollector<Any?> {

    /**
     * Sends SharingCommand.START to member only on the first positive count; for counts 0, 2, 5,
     * only the 2 triggers an emit, and zero or negative counts never start sharing.
     */
    suspend fun emitStart(it: Int) {
        if (it > 0 && !(this.admin as Ref.BooleanRef).element) {
            // The latch is set before emitting, so a call arriving while the emit is suspended
            // sees true and does not send START a second time.
            this.admin.element = true
            (this.member as FlowCollector<Any?>).emit(SharingCommand.START)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {



        // Each branch casts admin, member and value to the types its selector expects, so a
        // handler built with mismatched arguments fails with a ClassCastException on its first
        // emit.
        when (flatMapLatestB) {

            // Selector 0 passes the hint, together with the snapshot in member, to the page loader
            // and emits nothing downstream.
            0 -> (this.admin as PageLoader<Any?, Any>).handleHint(
                this.member as PageSnapshot<Any?>,
                value as GenerationHint,
            )


            // Selector 3 runs each paging event through the transformer in member before
            // forwarding it to admin.
            3 -> {
                value as PagingEvent
                (this.admin as FlowCollector<Any?>).emit((this.member as EventTransformer).transform(value))
            }



            // Selector 2 transforms the event within the EventScope held in member and forwards
            // the result.
            2 -> {
                value as PagingEvent
                (this.admin as FlowCollector<Any?>).emit(
                    value.transformWith(this.member as EventScope),
                )
            }

            1 -> {

                value as PagingEvent

                // The log line is written only when the Paging tag is enabled at VERBOSE level.
                if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
                    Log.v("Paging", "Collected $value", null)
                }

                val presenter = this.admin as EventPresenter<Any>

                val item = this.member as MediaItem

                // The event is applied on the presenter's main context, and collection suspends
                // until applyEvent has finished there.
                withContext(presenter.mainContext) { presenter.applyEvent(value, item) }
            }




            // Selector 4 turns the current user into a channel filter: a null user emits null, and
            // user id "u1" emits and(type == "messaging", members in ["u1"]).
            4 -> {
                value as User?
                this.member as Filters


                (this.admin as FlowCollector<Any?>).emit(
                    if (value == null) null
                    else Filters.and(
                        Filters.eq("type", "messaging"),
                        Filters.`in`("members", listOf(value.id))
                    ),
                )
            }
            // Selector 5 builds the chat list state from a pair of a channel state holder and a
            // layout mode, and emits Loading instead while the holder is still loading.
            5 -> {
                value as Pair<*, *>
                val channelState = value.first as ChannelStateHolder

                val channelItem = if (!channelState.isLoading) {
                    // The list is treated as RTL only when the pair's second element is an RtlMode
                    // instance.
                    val isRtl = value.second is RtlMode
                    // The view model's current state supplies the previous leash flag, which is
                    // null when that state is not Loaded.
                    val chan = (this.member as ChatListViewModel).state.d()

                    val doggyChan = chan as? ChatListState.Loaded

                    val dog = doggyChan?.snapshot?.isItemInLeashState

                    // Entries become items one to one, with types tested in the order written so
                    // the first match wins, and any unlisted entry type throws
                    // UnexpectedStateException.
                    val channel = channelState.items.map {
                        when (it) {
                            is DateEntry -> {
                                DateItem(it.date)
                            }

                            is SimpleMessageEntry -> {
                                MessageItem(user = it.message)
                            }

                            is PlainMessageEntry -> {
                                MessageItem(user = it.message)
                            }

                            is SeparatorEntry -> {
                                // Separator entries carry no data into their item.
                                SeparatorItem(null, 0)
                            }

                            is ListEntry -> {
                                ListItem(it.items)
                            }

                            is MessageEntry -> {
                                MessageItem(
                                    user = it.message,
                                    timeStamp = it.timeStamp,
                                    isMine = it.isMine,
                                    needDateSeparator = it.needDateSeparator,
                                    degPX = it.degPX,
                                    mediaHash = it.mediaHash,
                                    isStack = it.isStack
                                )
                            }

                            is EmptyEntry -> {
                                EmptyItem
                            }

                            is CountEntry -> {
                                CountItem(it.count)
                            }

                            is ChannelEntry -> {
                                ChannelItem(it.channel)
                            }

                            else -> {
                                throw UnexpectedStateException(0)
                            }
                        }
                    }.let {
                        // Loading flags wrap the list in indicators: entries [A, B] with both
                        // flags set become [Indicator, A, B, Indicator].
                        if (channelState.loadingAtEnd) it + listOf(IndicatorItem) else it
                    }.let {
                        if (channelState.loadingAtStart) listOf(IndicatorItem) + it else it
                    }

                    // dateChanged is true whenever the new leash state differs from the previous
                    // snapshot's, which includes the case where there was no Loaded snapshot and
                    // the previous value is null.
                    val dateChanged = channelState.leashState != dog
                    // The chat counts as a call chat if any mapped item is a ListItem, and
                    // indicator items never match.
                    val callhat = channel.firstOrNull { it is ListItem }
                    val isHeaderActive = channelState.isHeaderActive
                    val inLesching = channelState.leashState
                    ChatListState.Loaded(
                        ChatListSnapshot(
                            realItems = channel,
                            dateChanged = dateChanged,
                            isCallChat = callhat != null,
                            isRTL = isRtl,
                            isHeaderActive = isHeaderActive,
                            isItemInLeashState = inLesching,
                        )
                    )
                } else {
                    ChatListState.Loading
                }

                (this.admin as FlowCollector<Any?>).emit(channelItem)
            }

            // Selector 6 forwards values unchanged but stores any downstream failure in the
            // ObjectRef before rethrowing, so the owner can read the cause after collection ends.
            6 -> try {
                (this.admin as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                (member as Ref.ObjectRef<Throwable?>).element = e
                throw e
            }

            7 -> {
                // Selector 7 expects a numeric count and applies the one-shot start latch to it.
                emitStart((value as Number).toInt())

            }

            // Selector 8 sets canSendLinks on the call chat input from the "send-links"
            // capability, then forwards the whole capability set.
            8 -> {
                value as ChannelData

                val ownCapabilities = value.ownCapabilities


                (this.member as CallChatState).inputState.canSendLinks = value.ownCapabilities.contains("send-links")

                (this.admin as FlowCollector<Any?>).emit(ownCapabilities)
            }

            // Selector 9 maps each value through the function held in member and emits the result.
            9 -> {
                (this.admin as FlowCollector<Any?>).emit(
                    ( this.member as Function1<Any?, Any?>)(value)
                )
            }

            // Selector 10 removes the message whose id is held in member once a Success result
            // arrives, and ignores all other results.
            10 -> if(value is Success) {
                (this.admin as ChatViewModel).removeMessage(this.member as String)
            }

            // Selector 11 appends a newly loaded page to the earlier result in admin: earlier [m1,
            // m2] and new [m3] publish [m1, m2, m3], and if either side is not a Success the new
            // value is published unchanged.
            11 -> {


                value as Resource<*>

                this.admin as Resource<*>

                if(this.admin is Success && value is Success){

                    val firstItems = (this.admin.value as ChatMessageContainer).data
                    val secondItems = (value.value as ChatMessageContainer).data

                    val concatList = firstItems + secondItems
                    // Apart from the merged data list, every field of the published container
                    // comes from the new page.
                    val concatMessages = (value.value as ChatMessageContainer).copy(concatList)

                    (this.member as ChatViewModel).messagesData.j(
                        Success(
                            2,
                            concatMessages
                        )
                    )
                } else {
                    (this.member as ChatViewModel).messagesData.j(value)
                }

            }

            // Selector 12 does the same as selector 8 but writes canSendLinks into
            // ChatScreenState.
            12 -> {
                value as ChannelData

                val ownCapabilities = value.ownCapabilities

                val hasLinkAccess = value.ownCapabilities.contains("send-links")
                (this.member as ChatScreenState).inputState.canSendLinks = hasLinkAccess
                (this.admin as FlowCollector<Any?>).emit(ownCapabilities)

            }

            else -> {
                (this.admin as UpdateDispatcher).dispatch(this.member as UpdateTarget, value as UpdateEvent)
            }
        }
    }
}
