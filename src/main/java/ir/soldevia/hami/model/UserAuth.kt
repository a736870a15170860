/*
 * Wraps UserInfo data with a timeout and message, both nullable.
 */
package ir.soldevia.hami.model

data class UserAuth (
        val data: UserInfo,
        val timeout: Int?,
        val message: String?
)
