// Joins ui.binding.FragmentChatBinding (the chat list screen's binding).
package ui.binding

/**
 * An alias, not a new type: both names denote one class.
 */
typealias ChatFragmentBinding = FragmentChatBinding
