// Stand-in for ConsumeCallback of the poolakey library (Bazaar in-app billing; not served): what to
// run when consuming a purchase succeeds or fails.
package ir.cafebazaar.poolakey.callback

class ConsumeCallback {
    var consumeSucceed: () -> Unit = {}
    var consumeFailed: (Throwable) -> Unit = {}
}
