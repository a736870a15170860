package app.theme

import android.content.Context
import io.getstream.chat.android.ui.utils.extensions.createStreamThemeWrapper

/** This context wrapped in the Stream UI theme, so that Stream's style attributes resolve. */
fun Context.createThemeWrapper(): Context = createStreamThemeWrapper()
