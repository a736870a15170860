/*
 * Immutable avatar appearance settings: border width and color, optional initials text styles for
 * single and group avatars, online indicator toggle, position and colors, shape and radius.
 */
package app.chat.style

import app.chat.text.TextStyle

data class AvatarStyle(
    val avatarBorderWidth: Int,
    val avatarBorderColor: Int,
    val avatarInitialsTextStyle: TextStyle?,
    val groupAvatarInitialsTextStyle: TextStyle?,
    val onlineIndicatorEnabled: Boolean,
    val onlineIndicatorPosition: OnlineIndicatorPosition,
    val onlineIndicatorColor: Int,
    val onlineIndicatorBorderColor: Int,
    val avatarShape: AvatarShape,
    val borderRadius: Float,
)
