// Stand-in for PurchaseCallback of the poolakey library (Bazaar in-app billing; not served): what to
// run at each step of a purchase.
package ir.cafebazaar.poolakey.callback

import ir.cafebazaar.poolakey.entity.PurchaseEntity

class PurchaseCallback {
    var purchaseFlowBegan: () -> Unit = {}
    var failedToBeginFlow: (Throwable) -> Unit = {}
    var purchaseSucceed: (PurchaseEntity) -> Unit = {}
    var purchaseCanceled: () -> Unit = {}
    var purchaseFailed: (Throwable) -> Unit = {}
}
