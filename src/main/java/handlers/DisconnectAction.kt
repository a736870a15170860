package handlers

import ir.cafebazaar.poolakey.callback.ConnectionCallback

/** Runs [action] when the Bazaar connection of [callback] drops. */
class DisconnectAction(
    val callback: ConnectionCallback,
    val action: () -> Unit,
) : () -> Any? {
    /**
     * Returns action's Unit, typed as Any? to fit the function type.
     */
    override fun invoke(): Any? = action()
}
