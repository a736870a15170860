package app.misc

import android.content.Context
import ir.soldevia.hami.model.SelectionItem

/** The fixed picker lists (ShopConstants) under the name the edit-user form reads them by. */
object SelectionData {

    /** The genders a user can pick; the ids are what the backend stores. */
    @JvmStatic
    fun genders(context: Context): List<SelectionItem> = ShopConstants.genderItems(context)
}
