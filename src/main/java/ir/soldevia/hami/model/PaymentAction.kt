/*
 * Wraps a single Payment under the JSON data key.
 */
package ir.soldevia.hami.model

data class PaymentAction(
    var data: Payment,
)
