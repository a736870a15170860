/*
 * Holds one purchase's product id, optional payload and dynamic price token, plus two mutable
 * flags.
 */
package app.billing2

class PurchaseRequest(val productId: String, val payload: String?, val dynamicPriceToken: String?) {

    var acknowledged = false

    /** Whether the buying activity draws into the display cutout (short edges), for the payment screen to match. */
    var cutoutModeIsShortEdges = false

    /**
     * Equality and hashCode use only the three constructor values and ignore acknowledged and
     * cutoutModeIsShortEdges, so requests that differ only in those flags match as map or set
     * keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseRequest) return false

        if (productId != other.productId) return false
        if (payload != other.payload) return false
        if (dynamicPriceToken != other.dynamicPriceToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        // A null payload or token counts as 0.
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (dynamicPriceToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PurchaseRequest(productId=$productId, payload=$payload, dynamicPriceToken=$dynamicPriceToken)"
    }
}
