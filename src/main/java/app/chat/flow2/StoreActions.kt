/*
 * Runs one of four suspend callbacks chosen by label. It returns a captured MediaModel when the
 * first input is null, pairs two inputs, resets channel state after an error, or merges entries
 * from one store into a preferences object. Each invoke builds a fresh instance, loads its inputs
 * into result and argument, and calls invokeSuspend on that instance.
 */
package app.chat.flow2

import ir.soldevia.hami.model.MediaModel
import logging.LogLevel
import state.ChannelStateHolder
import viewmodel.ContentViewModel

// label selects which of the merged actions this instance performs
class StoreActions : suspend (Any?, Any?) -> Any? {
    /**
     * Input read by invokeSuspend; invoke sets it before each run.
     */
    var result: Any? = null
    val label: Int
    /**
     * Holds the captured value for labels 0 and 2, or the second input for labels 1 and 3.
     */
    var argument: Any? = null

    constructor(label: Int, argument: Any?) {
        this.label = label
        this.argument = argument
    }

    constructor(label: Int) {
        this.label = label
    }

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        // Any label other than 0 to 2 runs as label 3.
        return when (label) {
            0 -> {
                val action = StoreActions(0, argument as MediaModel?)
                action.result = first
                action.invokeSuspend()
            }
            1 -> {
                val action = StoreActions(1)
                action.result = first
                action.argument = second
                action.invokeSuspend()
            }
            2 -> {
                val action = StoreActions(2, argument as ContentViewModel?)
                // Label 2 ignores the first input, and the second input must be a Throwable or
                // invokeSuspend throws ClassCastException.
                action.result = second
                action.invokeSuspend()
                Unit
            }
            else -> {
                val action = StoreActions(3)
                action.result = first
                action.argument = second
                action.invokeSuspend()
            }
        }
    }

    fun invokeSuspend(): Any? {
        return when (label) {
            0 -> {
                // Example: inputs (null, anything) return the captured model, and any non-null
                // first input returns null.
                if (result == null) argument as MediaModel? else null
            }
            1 -> {
                Pair(result, argument)
            }
            2 -> {
                val cause = (result as Throwable).cause
                cause?.printStackTrace()
                val viewModel = argument as ContentViewModel
                val logger = viewModel.logger
                val config = logger.config
                val level = LogLevel.DEBUG
                val tag = logger.tag
                if (config.isLoggable(level, tag)) {
                    logger.writer.log(level, tag, "[showEmptyState] no args", null)
                }
                // Clears the list and the loading flag on a copy of the current state; the cast
                // fails if the state flow holds another type.
                viewModel.updateState(
                    (viewModel.stateFlow.value as ChannelStateHolder).copy(items = emptyList(), isLoading = false)
                )
                Unit
            }
            else -> {
                val view = result as e0.e_2
                val preferences = argument as g0.b_2
                // Names of keys already stored, so migration never overwrites them.
                val keys = preferences.a().keys
                val existingNames = ArrayList<String>(keys.size)
                for (key in keys) {
                    existingNames.add(key.a)
                }
                val all = view.a.all
                val filtered = LinkedHashMap<String, Any?>()
                for (entry in all.entries) {
                    val key = entry.key
                    val keySet = view.b
                    // A null key set on the source means every entry is kept.
                    var z = true
                    if (keySet != null) {
                        z = keySet.contains(key)
                    }
                    if (z) {
                        filtered[entry.key] = entry.value
                    }
                }
                // Set values are copied, so later changes to a source set do not reach the result.
                val copied = filtered.mapValues { (_, value) -> if (value is Set<*>) value.toSet() else value }
                val migrated = LinkedHashMap<String, Any?>()
                for (entry in copied.entries) {
                    if (!existingNames.contains(entry.key)) {
                        migrated[entry.key] = entry.value
                    }
                }
                val mutablePreferences = g0.b_2(preferences.a().toMutableMap(), false)
                for (entry in migrated.entries) {
                    val key = entry.key
                    val value = entry.value
                    // Values of any other type match no branch and are dropped silently; Int keys
                    // come from a different factory than the other types.
                    when (value) {
                        is Boolean -> mutablePreferences.d(g0.d_2<Boolean>(key), value)
                        is Float -> mutablePreferences.d(g0.d_2<Float>(key), value)
                        is Int -> mutablePreferences.d(androidx.datastore.preferences.protobuf.i0_2.v(key), value)
                        is Long -> mutablePreferences.d(g0.d_2<Long>(key), value)
                        is String -> mutablePreferences.d(g0.d_2<String>(key), value)
                        is Set<*> -> {
                            val setKey = g0.d_2<Set<String>>(key)
                            mutablePreferences.d(setKey, value as Set<String>)
                        }
                    }
                }
                // Example: stored keys {a} and source {a=1, b=true} with no key set give a copy
                // that keeps the stored a and adds b=true.
                g0.b_2(mutablePreferences.a().toMutableMap(), true)
            }
        }
    }
}
