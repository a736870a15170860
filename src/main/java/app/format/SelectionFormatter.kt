package app.format

import ir.soldevia.hami.model.SelectionItem

/**
 * Turns a picked item into text for a joined list: mode 26 gives its name (what the field shows),
 * 27 its id (what the field's tag keeps for the request).
 */
class SelectionFormatter(private val mode: Int) : (SelectionItem) -> CharSequence {
    /**
     * Any mode other than 26 yields the id, not only 27.
     */
    override fun invoke(item: SelectionItem): CharSequence = if (mode == 26) item.name else item.id
}
