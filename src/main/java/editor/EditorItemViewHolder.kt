// Joins androidx.media3.common.Player (the player that SharedHelpers.registerListener adds a listener to).
package editor

typealias EditorItemViewHolder = androidx.media3.common.Player
