package app.misc

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.scope.VolumeState
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SelectionItem

/** Values the whole app shares while it runs. */
object AppConstants {

    /** Sound of the feed videos; they start muted. */
    @JvmStatic
    var volumeState: VolumeState = VolumeState.OFF

    /** Id of the chat thread on screen, 0 when none is open. */
    @JvmStatic
    var currentThreadId: Int = 0

    /** Path of the file chosen to attach to the next chat message, empty when none. */
    @JvmStatic
    var attachmentPath: String = ""

    /** The theme choices of the account screen; each id is the night mode number it applies. */
    @JvmStatic
    fun getThemes(context: Context): List<SelectionItem> = listOf(
        SelectionItem(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.toString(), context.getString(R.string.theme_system)),
        SelectionItem(AppCompatDelegate.MODE_NIGHT_NO.toString(), context.getString(R.string.theme_light)),
        SelectionItem(AppCompatDelegate.MODE_NIGHT_YES.toString(), context.getString(R.string.theme_dark)),
    )
}
