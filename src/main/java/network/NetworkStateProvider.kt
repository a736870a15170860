package network

import scope.ClientScope

/**
 * Follows the network state for the chat client in [scope] through [checker]; [useNetworkCallback]
 * says whether the system network callback (Android 6 on) is available.
 */
class NetworkStateProvider(
    val checker: ConnectivityChecker,
    val scope: ClientScope,
    val useNetworkCallback: Boolean,
)
