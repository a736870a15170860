/*
 * Loader contract for metadata items. Each method reads protobuf metadata for a container, class
 * container or type and returns a list. The index-based variants take a message plus a position,
 * and loadPagedItems takes a start and an end index. The name-table variants resolve names for
 * parameters and type aliases.
 */
package app.metadata;

import containers.Container;

import proto.EnumEntryProto;
import proto.PropertyProto;
import proto.TypeParameterProto;
import proto.TypeProto;
import proto.ValueParameterProto;

import protobuf.ProtoMessage;

import tables.NameTable;

import java.util.ArrayList;
import java.util.List;

public interface ItemLoader {
    ArrayList loadAnnotations(ClassContainer container);

    List loadFields(Container container, ProtoMessage message, int index);

    List loadNestedClasses(Container container, PropertyProto property);

    ArrayList loadParameters(TypeProto type, NameTable names);

    List loadPagedItems(Container container, ProtoMessage message, int startIndex, int endIndex,
                        ValueParameterProto parameter);

    List loadProperties(Container container, PropertyProto property);

    ArrayList loadTypeAliases(TypeParameterProto typeParameter, NameTable names);

    List loadMembers(Container container, ProtoMessage message, int index);

    List loadEntries(Container container, EnumEntryProto entry);
}
