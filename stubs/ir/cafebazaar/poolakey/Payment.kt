// Stand-in for ir.cafebazaar.poolakey.Payment of the poolakey library (Bazaar in-app billing; not
// served): an app's entry to Bazaar billing, holding its connection. Purchases are checked with
// [securityCheck].
package ir.cafebazaar.poolakey

import android.content.Context
import ir.cafebazaar.poolakey.security.SecurityCheck

/**
 * This stub holds only the connection. The poolakey class also offers connect and purchase calls.
 */
class Payment(context: Context, securityCheck: SecurityCheck) {
    val connection = BillingConnection(context.applicationContext, securityCheck)
}
