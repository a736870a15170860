package app.proto

import java.util.TreeMap

/**
 * The extension fields set on a message, ordered by field number so they are written in that order.
 */
class ExtensionSet {
    /**
     * Keys compare by number alone, so two infos with the same number share one entry.
     */
    @JvmField
    val fieldMap: TreeMap<ExtensionInfo, Any> = TreeMap(compareBy<ExtensionInfo> { it.number })
}
