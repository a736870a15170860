// Stand-in for the purchase-data mapper of the poolakey library (Bazaar in-app billing; not served):
// reads Bazaar's purchase data JSON into a PurchaseEntity.
package ir.cafebazaar.poolakey

import ir.cafebazaar.poolakey.entity.PurchaseEntity
import org.json.JSONObject

class RawDataToPurchaseInfo {
    /** Fails with JSONException when a field is missing. */
    fun map(purchaseData: String, dataSignature: String): PurchaseEntity {
        val json = JSONObject(purchaseData)
        return PurchaseEntity(
            orderId = json.getString("orderId"),
            purchaseToken = json.getString("purchaseToken"),
            productId = json.getString("productId"),
            payload = json.optString("developerPayload"),
            purchaseTime = json.optLong("purchaseTime"),
            originalJson = purchaseData,
            dataSignature = dataSignature,
        )
    }
}
