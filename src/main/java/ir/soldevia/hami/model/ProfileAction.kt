/*
 * Wraps a single ProfileModel under the property named data.
 */
package ir.soldevia.hami.model

data class ProfileAction(val data: ProfileModel)
