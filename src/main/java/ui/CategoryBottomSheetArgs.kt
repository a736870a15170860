package ui

import android.os.Build
import android.os.Bundle
import androidx.navigation.NavArgs
import ir.soldevia.hami.model.SelectionItem

/**
 * Navigation arguments of the category sheet: the category tapped on the previous screen (bundle
 * key "item"). The sheet shows its name as title and lists the items of its id.
 */
data class CategoryBottomSheetArgs(val item: SelectionItem) : NavArgs {

    val title: String
        get() = item.name

    val categoryId: String
        get() = item.id

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryBottomSheetArgs {
            // The class loader is set before reading, so the Serializable item resolves with this
            // app's classes.
            bundle.classLoader = CategoryBottomSheetArgs::class.java.classLoader
            // From API 33 the typed getSerializable is used, since the untyped one is deprecated
            // there.
            val item = if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable("item", SelectionItem::class.java)
            else @Suppress("DEPRECATION") (bundle.getSerializable("item") as SelectionItem?)
            // A missing item throws IllegalArgumentException instead of opening a sheet without a
            // category.
            requireNotNull(item) { "Required argument \"item\" is missing" }
            return CategoryBottomSheetArgs(item)
        }
    }
}
