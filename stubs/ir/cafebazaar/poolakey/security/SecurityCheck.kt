// Stand-in for the purchase-signature check of the poolakey library (Bazaar in-app billing; not
// served): with a key, a purchase counts only if Bazaar's RSA signature over its data verifies.
package ir.cafebazaar.poolakey.security

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

sealed class SecurityCheck {
    /** Whether [signature] (Base64) is a valid signature of [data]. */
    abstract fun verify(data: String, signature: String): Boolean

    /** Checks with the app's Base64 X.509 RSA public key from the Bazaar developer panel. */
    data class Enable(val rsaPublicKey: String) : SecurityCheck() {
        override fun verify(data: String, signature: String): Boolean = try {
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(rsaPublicKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(data.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            // A malformed key or signature verifies nothing.
            false
        }
    }

    /** Accepts every purchase without checking. */
    object Disable : SecurityCheck() {
        override fun verify(data: String, signature: String): Boolean = true
    }
}
