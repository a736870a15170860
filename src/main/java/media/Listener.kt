// Joins androidx.media3.common.Player.Listener.
package media

typealias Listener = androidx.media3.common.Player.Listener
