/*
 * Writes one extension value without its tag, picking the CodedOutputStream writer from the
 * WireFormat field type and casting the value to the Kotlin type that writer takes. The caller
 * writes the tag before the value and, for a group, the end tag after it.
 */
package app.proto

import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.Internal
import androidx.datastore.preferences.protobuf.MessageLite
import androidx.datastore.preferences.protobuf.WireFormat

/**
 * Writes single extension values in their wire encoding (the tag is written by the caller).
 */
object ExtensionFields {
    /**
     * The value must already be the boxed type that the field type expects, so a null or
     * mismatched value makes its cast throw.
     */
    @JvmStatic
    fun writeElement(output: CodedOutputStream, type: WireFormat.FieldType, value: Any?) {
        when (type) {
            WireFormat.FieldType.DOUBLE -> output.writeDoubleNoTag(value as Double)
            WireFormat.FieldType.FLOAT -> output.writeFloatNoTag(value as Float)
            WireFormat.FieldType.INT64 -> output.writeInt64NoTag(value as Long)
            // Unsigned 64-bit values come as a Long, and its bits are written unchanged.
            WireFormat.FieldType.UINT64 -> output.writeUInt64NoTag(value as Long)
            WireFormat.FieldType.INT32 -> output.writeInt32NoTag(value as Int)
            WireFormat.FieldType.FIXED64 -> output.writeFixed64NoTag(value as Long)
            WireFormat.FieldType.FIXED32 -> output.writeFixed32NoTag(value as Int)
            WireFormat.FieldType.BOOL -> output.writeBoolNoTag(value as Boolean)
            // A group's end tag is written by the caller after the fields.
            WireFormat.FieldType.GROUP -> (value as MessageLite).writeTo(output)
            // A message is length-prefixed, unlike a group, whose fields run until its end tag.
            WireFormat.FieldType.MESSAGE -> output.writeMessageNoTag(value as MessageLite)
            // A ByteString is taken as already-encoded text and written as raw bytes, while a
            // String is UTF-8 encoded.
            WireFormat.FieldType.STRING ->
                if (value is ByteString) output.writeBytesNoTag(value) else output.writeStringNoTag(value as String)
            // Bytes may come either as a ByteString or as a plain ByteArray.
            WireFormat.FieldType.BYTES ->
                if (value is ByteString) output.writeBytesNoTag(value) else output.writeByteArrayNoTag(value as ByteArray)
            WireFormat.FieldType.UINT32 -> output.writeUInt32NoTag(value as Int)
            WireFormat.FieldType.SFIXED32 -> output.writeSFixed32NoTag(value as Int)
            WireFormat.FieldType.SFIXED64 -> output.writeSFixed64NoTag(value as Long)
            // SINT32 and SINT64 use zigzag encoding, so small negatives stay short: -1 is written
            // as 1.
            WireFormat.FieldType.SINT32 -> output.writeSInt32NoTag(value as Int)
            WireFormat.FieldType.SINT64 -> output.writeSInt64NoTag(value as Long)
            // An enum is written by its number, taken either from an EnumLite or from an Int that
            // already holds it.
            WireFormat.FieldType.ENUM ->
                if (value is Internal.EnumLite) output.writeEnumNoTag(value.number) else output.writeEnumNoTag(value as Int)
            else -> throw IllegalArgumentException("Unknown field type: $type")
        }
    }
}
