package callbacks

// Split off callbacks.CallbackDispatcher (an R8 merge of two-argument lambdas). Left out of the
// build: these kinds are lambdas of library classes that the served libraries hold (kotlin.text
// delimiter search of split/splitToSequence, kotlinx.coroutines' SafeCollector context check,
// Stream ui-components: CreatePollViewModel's option update, MessageListView's reaction handler
// and ViewReactionsView's reaction sorting). Only app kinds stay in CallbackDispatcher.

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import app.poll.ui.ReactionsViewModel
import app.poll.ui.SelectedReaction

/**
 * Dispatches on kind. p1, p2 and target must have the types each branch casts to, or
 * ClassCastException is thrown. Kinds not listed, not only the reaction sort, fall to the
 * comparator branch.
 */
class CallbackDispatcherLibraryPart(val kind: Int, val target: Any?) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST", "BooleanLiteralArgument", "IDEAssistedMethod")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Unit is the result for every branch that does not return its own value.
        val t = Unit
        when (kind) {
            0 -> {
                // Next delimiter among the given chars: its index and length 1
                val charSeq = p1 as CharSequence
                val startIndex = p2 as Int
                val chars = target as CharArray
                // Matching is case-sensitive. An empty char array never matches and yields null.
                val index = charSeq.indexOfAny(chars, startIndex, false)
                // Returns null when none of the chars occur from startIndex onward. Example: "a,b"
                // with ',' from 0 gives (1, 1).
                return if (index < 0) null else Pair(index, 1)
            }
            1 -> {
                // Next delimiter among the given strings: its index and length
                val charSeq = p1 as CharSequence
                val startIndex = p2 as Int
                val delimiters = target as List<String>
                // The length is that of the matched delimiter. Example: "a::b" with ["::"] from 0
                // gives (1, 2), or null when nothing matches.
                return charSeq.findAnyOf(delimiters, startIndex, false)?.let { (idx, str) -> Pair(idx, str.length) }
            }
            14 -> {
                // Flow context check: counts matching elements and rejects emissions from another coroutine
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collector = target as SafeCollector<*>
                // This looks up the element with the same key in the context where collect was
                // called, so each element of the emitting context can be compared against it.
                val parentJob = collector.collectContext[key]
                // Jobs need not be the same instance. The emitting job is accepted if it is the
                // collecting job or sits under it only through ScopeCoroutine layers, as
                // coroutineScope or withContext create.
                if (key === Job) {
                    val parent = parentJob as Job?
                    var current = element as Job?
                    while (true) {
                        // The chain ran out without meeting the collecting job. Current is null,
                        // so the check below passes only when the collector also had no Job.
                        if (current == null) { current = null; break }
                        // A match with the collecting job is decided by identity, not equality.
                        if (current === parent) break
                        // Any other kind of coroutine ends the walk, and the identity check below
                        // then fails unless it was the collecting job itself.
                        if (current !is ScopeCoroutine<*>) break
                        // This steps one level up through the parent handle. Without a handle the
                        // chain ends as null.
                        val grandParent = current.parentHandle
                        if (grandParent != null) {
                            current = grandParent.parent
                        } else {
                            current = null
                        }
                    }
                    // Emitting from a different coroutine than the collecting one is refused
                    // before anything is emitted.
                    if (current !== parent) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $current, expected child of $parent.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The count only advances when the collect context actually holds a Job, so
                    // its total matches the number of elements found on both sides.
                    return if (parent != null) count + 1 else count
                }
                // A non-Job element that differs from the collect context's element returns
                // Int.MIN_VALUE. No later increment can bring it back to a matching count, so the
                // caller sees a mismatch.
                return if (element !== parentJob) Int.MIN_VALUE else count + 1
            }
            17 -> {
                // Updates one entry's text and flags it when another entry already uses that text
                val position = p1 as Int
                val value = p2 as String
                val viewModel = target as ReactionsViewModel
                val liveData = viewModel.reactionState
                val state = liveData.selections.value as Map<Int, SelectedReaction>
                // Texts of all other entries, with empty ones dropped. The edited entry never
                // counts as its own duplicate, and blank entries are never reported as duplicates.
                val ids: List<String> = state.values.filter { it.index != position }.map { it.text }.filter { it.isNotEmpty() }
                val selected = state.get(position)
                // A position with no existing entry is ignored, so this can only edit entries,
                // never add them.
                if (selected != null) {
                    // Example: with {0:"a", 1:"b"}, setting position 1 to "a" stores "a" flagged
                    // as a duplicate, while setting it to "b" again leaves it unflagged.
                    val reaction = SelectedReaction(selected.index, value, ids.contains(value))
                    // This builds a new map instead of changing the current one, so observers
                    // receive a distinct value on assignment.
                    val newMap = LinkedHashMap(state)
                    newMap[position] = reaction
                    liveData.selections.value = newMap
                }
            }
            18 -> {
                // Reaction picked on a message
                val message = p1 as Message
                val emoji = p2 as String
                val listView = target as MessageListView
                listView.k0.v(message, emoji)
            }
            else -> {
                // ViewReactionsView: compares two pairs by their second values
                val a = (p1 as Pair<*, *>).second
                val b = (p2 as Pair<*, *>).second
                val viewReactionsView = target as ViewReactionsView
                val comparator = viewReactionsView.reactionsViewStyle
                // Only the second values reach the comparator, so the first values never affect
                // the order.
                return comparator.t.compare(a, b)
            }
        }
        // Kinds 17 and 18 end here and return Unit.
        return t
    }

}
