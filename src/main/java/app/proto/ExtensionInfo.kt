package app.proto

import androidx.datastore.preferences.protobuf.WireFormat

/**
 * Describes one extension field: its field [number], wire [fieldKind] and whether it is [repeated].
 */
class ExtensionInfo(
    @JvmField val number: Int,
    @JvmField val fieldKind: WireFormat.FieldType,
    @JvmField val repeated: Boolean,
)
