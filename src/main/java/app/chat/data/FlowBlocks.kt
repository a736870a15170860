package app.chat.data

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/*
 * The loads below as the suspend blocks of a flow (app.chat.flow2.ShopMapper): the call form
 * with the trailing completion argument, which is null for a new block.
 */

/** SaveValueFlow's load for thread [chatId]: edits message [key] to the text [value]. */
fun SaveValueFlow(
    repository: Repository2, chatId: String, key: String, value: String, completion: Continuation<*>?
): suspend (FlowCollector<Any?>) -> Unit = SaveValueFlow(repository, chatId, key, value)::load

/** SaveChatFlow's load for thread [chatId]: sends a message of type [name] with the body [headers]. */
fun SaveChatFlow(
    repository: Repository2, chatId: String, name: String, headers: okhttp3.RequestBody, completion: Continuation<*>?
): suspend (FlowCollector<Any?>) -> Unit = SaveChatFlow(repository, chatId, name, headers)::load

/** SetChatFlow's load for thread [chatId]: sets participant [name]'s send permission. */
fun SetChatFlow(
    repository: Repository2, chatId: String, name: String, restricted: Boolean, completion: Continuation<*>?
): suspend (FlowCollector<Any?>) -> Unit = SetChatFlow(repository, chatId, name, restricted)::load
