// Stand-in for the purchase-result parser of the poolakey library (Bazaar in-app billing; not
// served): turns the result of Bazaar's payment screen into the purchase callback's outcome.
package ir.cafebazaar.poolakey

import android.app.Activity
import android.content.Intent
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.security.SecurityCheck

class PurchaseResultParser(
    private val rawDataMapper: RawDataToPurchaseInfo,
    private val securityCheck: SecurityCheck,
) {
    /**
     * RESULT_OK with purchase data whose signature verifies succeeds; RESULT_OK without data, with
     * unreadable data or a bad signature fails; any other result code is a cancel.
     */
    fun parse(resultCode: Int, data: Intent?, callback: PurchaseCallback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.purchaseCanceled()
            return
        }
        val purchaseData = data?.getStringExtra(EXTRA_PURCHASE_DATA)
        val signature = data?.getStringExtra(EXTRA_DATA_SIGNATURE)
        if (purchaseData == null || signature == null) {
            callback.purchaseFailed(IllegalStateException("Received data is not valid"))
            return
        }
        if (!securityCheck.verify(purchaseData, signature)) {
            callback.purchaseFailed(IllegalStateException("The purchase signature is not valid"))
            return
        }
        try {
            callback.purchaseSucceed(rawDataMapper.map(purchaseData, signature))
        } catch (e: org.json.JSONException) {
            callback.purchaseFailed(e)
        }
    }

    companion object {
        const val EXTRA_PURCHASE_DATA = "INAPP_PURCHASE_DATA"
        const val EXTRA_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE"
    }
}
