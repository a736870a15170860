package app.misc

import android.os.Build
import android.os.Bundle
import ir.soldevia.hami.model.Extra
import ir.soldevia.hami.model.SelectionItem

/**
 * The single item that the selection sheet (SelectionBottomSheetFragment.submitResult) hands back
 * under "selected_items": its id ("selected"), its name ("values") and its extra ("extra"); null
 * when nothing was selected.
 */
val Bundle.selectionItem: SelectionItem?
    get() {
        // Only the first id counts; no list or an empty list gives null.
        val id = getStringArrayList("selected")?.firstOrNull() ?: return null
        // The typed getSerializable exists only from API 33 on.
        val extra = if (Build.VERSION.SDK_INT >= 33) getSerializable("extra", Extra::class.java)
        else @Suppress("DEPRECATION") (getSerializable("extra") as Extra?)
        return SelectionItem(id = id, name = getString("values").orEmpty(), extra = extra)
    }
