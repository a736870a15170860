package media

import androidx.media3.common.Player

/** A player listener registered in place of [listener]; every event is passed on to it. */
class ListenerWrapper(val listener: Player.Listener) : Player.Listener by listener
