/*
 * Adapts values from an upstream flow before passing them to a downstream collector, and the
 * integer kind fixed at construction picks one mapping for each instance. Each emit casts the
 * value to the type its kind expects, then forwards a derived value, drops it, or throws. Several
 * kinds read chat models such as users, typing events, channel data and capability sets, while
 * others wrap store transactions or media items. A value of the wrong type fails with a
 * ClassCastException at the cast.
 */
package app.chat.flow

import Pc.t_2
import b0.I_2
import b0.K_2
import b0.S_2
import b0.T_2
import b0.c_2
import app.bundle.CapturedListFunction
import channel.ChannelDataSource
import editor.EditorItemViewHolder
import events.ValidEventPayload
import filters.ChannelFilterAdapter
import io.getstream.chat.android.models.ChannelData
import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.TypingEvent
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.FlowCollector
import messages.MessageFilterType
import messages.MessageItem
import messages.MessageListState
import reactions.EmojiReaction
import reactions.ThreadReaction
import app.chat.flow2.MediaItem
import app.chat.flow2.StoreMerge
import app.chat.flow2.StoreReadStep
import app.chat.flow2.StoreSource
import app.chat.flow2.StoreTransaction
import app.chat.flow2.StoreWriteStep
import store.transform

/**
 * The downstream collector receives every forwarded value, and because kind never changes, an
 * instance always applies the same branch.
 */
class ChatFlowMapper(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?>  {
    /**
     * Suspends while downstream.emit runs, so a slow collector holds back the upstream producer.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {

            0 -> {
                val list = value as Collection<Any>
                // Empty collections are dropped, and a collection with one or more items passes
                // unchanged.
                if (list.isNotEmpty()) {
                    downstream.emit(list)
                }
            }

            1 -> {
                // A null user forwards null instead of being skipped.
                val user = value as User?
                downstream.emit(user?.id)
            }

            2 -> {
                val state = value as InitializationState
                // Any state other than COMPLETE is swallowed, so collectors see only the completed
                // state.
                if (state == InitializationState.COMPLETE) {
                    downstream.emit(state)
                }
            }

            3 -> {
                val filter = value as StoreTransaction

                // Builds a MediaItem from the transaction item's sender and listener plus a read,
                // merge and write chain over the same transaction; the cast of the buffer source
                // fails if it is not a StoreSource.
                downstream.emit(
                    MediaItem(
                        t_2(
                            StoreMerge(StoreReadStep(filter, null), filter.buffer.source as StoreSource),
                            StoreWriteStep(0, filter, null)
                        ),
                        filter.item.sender,
                        filter.item.listener,
                        CapturedListFunction(3, filter)
                    )
                )
            }

            4 -> {
                val pair = value as Pair<*, *>
                // Only a non-null second component is forwarded, and the first component is
                // ignored.
                pair.second?.let { downstream.emit(it) }
            }

            5 -> {
                val typingList = (value as TypingEvent).users
                downstream.emit(typingList)
            }

            6 -> {
                downstream.emit((value as MessageListState).muted)
            }

            7 -> {
                // Emits the message of the first MessageItem typed FIRST; if there is none, or its
                // message is null, a new empty Message is sent instead.
                downstream.emit(
                    (value as MessageListState).items.firstOrNull {
                        it is MessageItem && it.type == MessageFilterType.FIRST
                    }.let {
                        ((it as? MessageItem)?.message)
                    } ?: Message()
                )
            }

            8 -> {
                downstream.emit(
                ChannelFilterAdapter(
                    value as ChannelDataSource
                )
                )
            }

            9 -> {
                // Passes any non-null value unchanged.
                if (value != null) downstream.emit(value)
            }

            10 -> {
                val set = value as Set<String>
                // Either capability enables typing: a set holding only send-typing-events yields
                // true, and an empty set yields false.
                downstream.emit(
                    set.contains("typing-events") ||
                            set.contains("send-typing-events")
                )
            }

            11 -> {
                // slow-mode
                val set = value as Set<String>
                // The match is exact, so a set holding only skip-slow-mode yields false here.
                downstream.emit(set.contains("slow-mode"))
            }

            12 -> {
                // skip-slow-mode
                val set = value as Set<String>
                downstream.emit(set.contains("skip-slow-mode"))
            }

            13 -> {
                // Emits the last EmojiReaction or ThreadReaction in iteration order, or null when
                // the set holds neither; the null is still forwarded.
                downstream.emit(
                    (value as Set<*>).lastOrNull {
                        it is EmojiReaction || it is ThreadReaction
                    })
            }

            14 -> {
                // Same mapping as kind 1.
                downstream.emit((value as User?)?.id)
            }

            15 -> {
                downstream.emit((value as ChannelData).ownCapabilities)
            }

            16 -> {
                downstream.emit((value as TypingEvent).users)
            }

            17 -> {
                // The values are copied into a list in the map's insertion order.
                downstream.emit((value as LinkedHashMap<*, *>).values.toList())
            }

            18 -> {
                // A fresh set is made for each emission, so nothing held in it carries over
                // between values.
                val set = LinkedHashSet<Any>()
                val v = value as MediaItem

                val mediaSubscription = v.transform(
                    EditorItemViewHolder(set, null)
                )
                downstream.emit(mediaSubscription)
            }

            19 -> {
                // Same test as kind 10, and kinds 20 to 22 likewise repeat kinds 11 to 13.
                val set = value as Set<String>
                downstream.emit(
                    set.contains("typing-events") ||
                            set.contains("send-typing-events")
                )

            }

            20 -> {
                val set = value as Set<String>
                downstream.emit(set.contains("slow-mode"))
            }

            21 -> {
                val set = value as Set<String>
                downstream.emit(set.contains("skip-slow-mode"))
            }

            22 -> {
                downstream.emit(
                    (value as Set<*>).lastOrNull {
                        it is EmojiReaction || it is ThreadReaction
                    }
                )
            }

            23 -> {
                // A K_2 rethrows its b, a c_2 forwards its b, and an I_2 or T_2 raises
                // IllegalStateException.
                when (val result = value as S_2) {
                    is K_2 -> throw result.b
                    is c_2 -> downstream.emit(result.b)
                    is I_2, is T_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }

            else -> {
                // Kinds with no branch of their own forward only ValidEventPayload values and drop
                // everything else.
                if (value is ValidEventPayload) downstream.emit(value)
            }
        }
    }
}
