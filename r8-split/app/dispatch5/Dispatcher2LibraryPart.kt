package app.dispatch5

// Split off app.dispatch5.Dispatcher2 (an R8 merge of several library and app callback classes).
// Left out of the build: the kind 21 constructor is library code that the served library holds
// itself, with no caller in the app: media3's NalUnitUtil.H265RepFormatsAndIndices /
// H265ProfileTierLevelsAndIndices / H265VideoSignalInfosAndIndices (all three are
// (List, int[]) holders: ImmutableList.copyOf(list) and the index array), nested classes of
// media3's H.265 VPS/SPS parser, which media3-container serves. The decompiled names
// EditorItem/EditorItemViewHolder are guesses for the list and ImmutableList; nothing in the app
// builds or reads kind 21.
import editor.EditorItem
import editor.EditorItemViewHolder

/**
 * Only the kind 21 constructor exists here. first is fixed at construction, while second stays
 * writable.
 */
class Dispatcher2LibraryPart {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    var second: Any? = null

    constructor(item: EditorItem, second: IntArray) {
        kind = 21
        // The item is wrapped in a view holder once, at construction.
        first = EditorItemViewHolder.from(item)
        // The array reference is stored as given, so the caller's later writes to it show through.
        this.second = second
    }
}
