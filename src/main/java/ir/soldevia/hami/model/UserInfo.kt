/*
 * Pairs a user with an access token that may be null.
 */
package ir.soldevia.hami.model

data class UserInfo(
    val user: User,
    val accessToken: String?
)
