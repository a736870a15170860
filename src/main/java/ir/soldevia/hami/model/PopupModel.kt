/*
 * Describes one popup entry: integer title and icon, plus enabled, badge and divider flags.
 */
package ir.soldevia.hami.model

data class PopupModel(
    var title: Int,
    var icon: Int,
    var enabled: Boolean = true,
    var badge: Boolean = false,
    val divider: Boolean = false,
)
