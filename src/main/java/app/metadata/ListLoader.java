/*
 * Deferred loader that finds the container of the owner's descriptor on invoke. It then asks the
 * loader component for either the nested classes or the properties tied to one property proto, and
 * the nested flag decides which. Results pass through toList. With no container it returns the
 * shared empty list holder instead of null.
 */
package app.metadata;

import collections.CollectionExtensions;
import collections.EmptyListHolder;

import components.ComponentContext;

import containers.Container;

import descriptors.Descriptor;

import kotlin.jvm.functions.Function0;

import proto.PropertyProto;

import java.util.List;

public final class ListLoader implements Function0 {
    public final SelectableHolder owner;
    public final boolean nested;
    public final PropertyProto signature;

    public ListLoader(SelectableHolder owner, boolean nested, PropertyProto signature) {
        this.owner = owner;
        this.nested = nested;
        this.signature = signature;
    }

    @Override
    public final Object invoke() {
        SelectableHolder holder = this.owner;
        Container container = holder.containerOf((Descriptor) holder.context.owner);
        List list;
        if (container != null) {
            PropertyProto property = signature;
            boolean isNested = nested;
            ComponentContext context = holder.context;
            // True selects loadNestedClasses and false selects loadProperties; both receive the
            // same container and property.
            if (isNested) {
                list = CollectionExtensions.toList(((LoaderComponents) context.components).loader.loadNestedClasses(container, property));
            } else {
                list = CollectionExtensions.toList(((LoaderComponents) context.components).loader.loadProperties(container, property));
            }
        } else {
            list = null;
        }
        return list == null ? EmptyListHolder.INSTANCE : list;
    }
}
