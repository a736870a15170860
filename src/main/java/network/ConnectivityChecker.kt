package network

/** Tells whether the device is online; [clock] gives the time of each check. */
class ConnectivityChecker(val clock: () -> Any?)
