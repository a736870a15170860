/*
 * Deferred loader that finds the container of the owner's descriptor and runs one of two loader
 * queries for the captured scope and offset. The kind field picks the query: kind 0 loads members
 * and passes them through toList, and any other kind loads fields. Both branches return the shared
 * empty list holder when there is no container or the result is null, so callers never receive
 * null.
 */
package app.metadata;

import collections.CollectionExtensions;

import collections.EmptyListHolder;

import containers.Container;

import descriptors.Descriptor;

import protobuf.ProtoMessage;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ChildLoader implements Function0 {
    public final int kind;
    public final SelectableHolder owner;
    public final ProtoMessage scope;
    public final int offset;

    public ChildLoader(SelectableHolder owner, ProtoMessage scope, int offset, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.scope = scope;
        this.offset = offset;
    }

    @Override
    public final Object invoke() {
        // Only 0 is singled out; every other value, such as 1 or -1, takes the fields branch.
        switch (this.kind) {
            case 0: {
                SelectableHolder holder = this.owner;
                // containerOf can return null, which the check below handles by skipping the load.
                Container container = holder.containerOf((Descriptor) holder.context.owner);
                List list;
                if (container != null) {
                    list = CollectionExtensions.toList(
                            ((LoaderComponents) holder.context.components).loader.loadMembers(container, scope, offset));
                } else {
                    list = null;
                }
                return list == null ? EmptyListHolder.INSTANCE : list;
            }
            default: {
                SelectableHolder holder = this.owner;
                Container container = holder.containerOf((Descriptor) holder.context.owner);
                List list;
                if (container != null) {
                    // Unlike the members branch, this list is returned as the loader gave it,
                    // without a toList call.
                    list = ((LoaderComponents) holder.context.components).loader.loadFields(container, scope, offset);
                } else {
                    list = null;
                }
                return list == null ? EmptyListHolder.INSTANCE : list;
            }
        }
    }
}
