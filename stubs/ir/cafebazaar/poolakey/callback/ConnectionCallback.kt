// Stand-in for ConnectionCallback of the poolakey library (Bazaar in-app billing; not served): what
// to run when the connection to Bazaar is made, fails or drops. [stopConnection] ends it.
package ir.cafebazaar.poolakey.callback

class ConnectionCallback(val stopConnection: () -> Unit) {
    var connectionSucceed: () -> Any? = {}
    var connectionFailed: (Throwable) -> Any? = {}
    var disconnected: () -> Any? = {}
}
