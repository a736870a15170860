package app.misc

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SelectionItem

/**
 * Fixed picker lists that need no request.
 */
object ShopConstants {

    /** The genders a shop owner can pick; the ids are what the backend stores. */
    @JvmStatic
    fun genderItems(context: Context): List<SelectionItem> = listOf(
        SelectionItem("male", context.getString(R.string.male)),
        SelectionItem("female", context.getString(R.string.female)),
    )

    /** The app themes; each id is the AppCompatDelegate night mode that the account screen applies. */
    @JvmStatic
    fun themeItems(context: Context): List<SelectionItem> = listOf(
        SelectionItem(AppCompatDelegate.MODE_NIGHT_NO.toString(), context.getString(R.string.theme_light)),
        SelectionItem(AppCompatDelegate.MODE_NIGHT_YES.toString(), context.getString(R.string.theme_dark)),
        SelectionItem(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.toString(), context.getString(R.string.theme_system)),
    )
}
