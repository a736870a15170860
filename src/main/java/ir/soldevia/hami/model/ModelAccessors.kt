package ir.soldevia.hami.model

/*
 * Getter-style access to model fields, for callers written against Java-style accessors.
 */

fun Payment.getTrackId(): String? = trackId

fun Payment.getAmount(): Int = amount

fun Payment.getToken(): String? = token

fun Payment.getMessage(): String? = message

fun Charge.getId(): Int = id

fun Charge.getPrice(): Int = price

fun Charge.setChecked(value: Boolean) {
    checked = value
}
