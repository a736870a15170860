package ui

import android.content.Context

/** Context-bound helper; kind 2 supplies the buttons of chat message notifications. */
class UiHelper(val kind: Int, val context: Context)
