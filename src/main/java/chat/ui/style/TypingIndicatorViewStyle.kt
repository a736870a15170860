/*
 * Holds the animation style resource and users text style for the typing indicator.
 */
package chat.ui.style

import androidx.annotation.StyleRes
import io.getstream.chat.android.ui.font.TextStyle

internal data class TypingIndicatorViewStyle(
    @StyleRes val typingIndicatorAnimationView: Int,
    val typingIndicatorUsersTextStyle: TextStyle,
)
