/*
 * Turns one argument into a result chosen by the integer kind fixed at construction. Depending on
 * the kind, it builds channel state from a map or read record, wraps a no-argument function in a
 * listener or predicate adapter, answers a yes/no test, or rewrites a regex match. Each branch
 * first casts the argument to the type it expects, so a value of the wrong type makes the call
 * throw ClassCastException.
 */
package ir.soldevia.hami.model

import Jc.RegexMatch
import Jc.StringReplacing
import Jc.TextSlicing
import K6.Item
import Mc.StateNode
import Mc.StateNodeBox
import e9.ListItem
import e9.MessageItem
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Message
import j9.Candidate
import java.util.Locale
import ka.Record
import od.EntryKeys
import od.EntryTypes
import od.TypedEntry
import s7.PayloadChecks
import ub.NoArgFunction
import ub.SingleArgFunction
import w8.ListenerAdapter
import w8.ListenerBridge
import w8.ListenerRelay
import w8.ListenerWrapper
import w8.PredicateAdapter
import w8.PredicateWrapper
import x8.EntryStatus

// One mapping per kind; kinds above 25 fall through to the default branch.
class MappingFunction(val kind: Int) : SingleArgFunction {

    /**
     * Kinds 3, 11 and 13 always give true, kind 9 always gives false, and kinds 4, 5 and 8 give
     * Unit. Kind 4 is the only one of these that casts nothing, so it accepts any argument.
     */
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> CustomChannelMutableState.from(value as Map<String, Any?>)
        1 -> CustomChannelMutableState.toChannelEntity(value as ChannelUserRead)
        2 -> CustomChannelMutableState.toChannelUserRead(value as ChannelUserRead)
        3 -> {
            value as Candidate
            true
        }
        4 -> Unit
        5 -> {
            value as Record
            Unit
        }
        // Uppercasing with Locale.ROOT keeps the result the same on every device locale, for
        // example a Turkish locale where "i" would otherwise become a dotted capital.
        6 -> TextSlicing.slice(1, value as String).uppercase(Locale.ROOT)
        7 -> {
            val item = value as ListItem
            // True only when the item is a MessageItem, its payload passes the check and it is not
            // excluded. Any other ListItem subtype gives false.
            item is MessageItem && PayloadChecks.matches(item.payload) && !item.excluded
        }
        8 -> {
            value as Message
            Unit
        }
        9 -> {
            value as Record
            false
        }
        10 -> {
            val entry = value as TypedEntry
            val registry = EntryTypes.registry
            EntryKeys.keyOf(entry.key)
        }
        11 -> {
            value as TypedEntry
            true
        }
        12 -> {
            val value = value as StateNode
            StateNodeBox(value)
        }
        13 -> {
            value as Item
            true
        }
        14 -> {
            val value = value as NoArgFunction
            // Kinds 14 and 15 wrap the same function and differ only in the integer handed to the
            // adapter. The same holds for 16, 18 and 19, and for 22 and 23.
            PredicateAdapter(1, value)
        }
        15 -> {
            val value = value as NoArgFunction
            PredicateAdapter(0, value)
        }
        16 -> {
            val value = value as NoArgFunction
            ListenerAdapter(0, value)
        }
        17 -> {
            val value = value as NoArgFunction
            ListenerWrapper(value)
        }
        18 -> {
            val value = value as NoArgFunction
            ListenerAdapter(1, value)
        }
        19 -> {
            val value = value as NoArgFunction
            ListenerAdapter(2, value)
        }
        20 -> {
            val value = value as NoArgFunction
            ListenerBridge(value)
        }
        21 -> {
            val value = value as NoArgFunction
            ListenerRelay(value)
        }
        22 -> {
            val value = value as NoArgFunction
            PredicateWrapper(1, value)
        }
        23 -> {
            val value = value as NoArgFunction
            PredicateWrapper(0, value)
        }
        24 -> {
            val value = value as Map.Entry<String, EntryStatus>
            // True only for entries whose status is ENABLED. Every other status gives false.
            value.value == EntryStatus.ENABLED
        }
        25 -> {
            val my = value as RegexMatch
            val matchedText = my.value()
            val charSequence = StringReplacing.replace(matchedText, "_", "", false)
            val charSequence2 = charSequence
            val str = charSequence2.uppercase(Locale.ROOT)
            str
        }
        else -> {
            val my = value as RegexMatch
            "_${my.value()}"
        }
    }
}
