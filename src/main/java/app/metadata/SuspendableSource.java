/*
 * Extends the item loader with two methods that each take a container, a property proto and a
 * resolved type.
 */
package app.metadata;

import containers.Container;

import proto.PropertyProto;

import types.ResolvedType;

public interface SuspendableSource extends ItemLoader {
    Object loadChildren(Container container, PropertyProto property, ResolvedType type);

    Object loadItems(Container container, PropertyProto property, ResolvedType type);
}
