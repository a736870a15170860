package ir.soldevia.hami.model

/**
 * name and image are Ints, not text; value starts at zero unless given.
 */
data class EditorItem(
    var name : Int,
    var image : Int,
    var value: Int = 0
)
