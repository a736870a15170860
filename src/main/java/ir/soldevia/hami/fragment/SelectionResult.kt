package ir.soldevia.hami.fragment

import android.os.Bundle
import ir.soldevia.hami.model.Extra
import ir.soldevia.hami.model.SelectionItem

/**
 * The item that the selection sheet (SelectionBottomSheetFragment) hands back under "selected_items": the sheet
 * sends a Bundle of the chosen ids ("selected"), their names ("values") and the first one's "extra"; a single
 * choice becomes the SelectionItem that a form reads. An item handed back as it is stays itself; nothing chosen
 * gives null.
 */
internal fun selectedItem(result: Any?): SelectionItem? {
    if (result is SelectionItem) return result
    val bundle = result as? Bundle ?: return null
    @Suppress("UNCHECKED_CAST")
    val ids = bundle.get("selected") as? List<String> ?: return null
    val id = ids.firstOrNull() ?: return null
    @Suppress("DEPRECATION")
    return SelectionItem(id = id, name = bundle.getString("values").orEmpty(), extra = bundle.get("extra") as? Extra,
        type = bundle.getString("type"))
}
