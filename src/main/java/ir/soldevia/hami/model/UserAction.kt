/*
 * Holds a returned User together with an optional, nullable message text.
 */
package ir.soldevia.hami.model

data class UserAction(
    val data: User,
    val message: String?
)
