// Joins app.chat.state.ChatEventCollector: routes a ChatViewModel load's result to its state by code.
package app.chat.state

/**
 * Only another name; both names denote the same type.
 */
typealias ChatResultCollector = ChatEventCollector
