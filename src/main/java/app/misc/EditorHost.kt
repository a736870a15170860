package app.misc

import ir.soldevia.hami.model.EditorItem

/**
 * The activity that hosts the photo editor's tool screens (filters, adjustments, rotation); the
 * screens hand their results back to it.
 */
interface EditorHost {
    /** A tool of the editor's tool list was tapped: [item] at [position]. */
    fun onEditorItemClick(item: EditorItem, position: Int)
}
