/*
 * Carries error and status flags with an optional message and id.
 */
package ir.soldevia.hami.model

class Empty(
    val error: Boolean,
    val message: String? = "",
    val status: Boolean,
    val id: String? = ""
)
