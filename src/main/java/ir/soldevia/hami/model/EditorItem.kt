package ir.soldevia.hami.model

/**
 * name and image are Ints, not text; value starts at zero unless given.
 */
data class EditorItem(
    var name : Int,
    var image : Int,
    var value: Int = 0
)

/**
 * A row of the photo editor's tool list (EditorFragment): [id] is the label's string id, which also
 * tells the tools apart, and [resId] the icon.
 */
fun EditorItem(id: Int, resId: Int): EditorItem = EditorItem(name = id, image = resId)
