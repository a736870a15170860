/*
 * Deferred producer that asks the owner's loader component, on invoke, for items between
 * startIndex and endIndex of a container and scope, passing one value-parameter proto, and returns
 * them as a list. Every input is captured by the constructor, so nothing is loaded until invoke
 * runs. Each further invoke queries the loader again.
 */
package app.metadata;

import collections.CollectionExtensions;

import containers.Container;

import kotlin.jvm.functions.Function0;

import proto.ValueParameterProto;

import protobuf.ProtoMessage;

public final class ArgumentsLoader implements Function0 {
    public final ValueParameterProto arguments;
    public final Container classId;
    public final SelectableHolder owner;
    public final ProtoMessage scope;
    public final int startIndex;
    public final int endIndex;

    public ArgumentsLoader(SelectableHolder owner, Container classId, ProtoMessage scope, int startIndex, int endIndex,
                           ValueParameterProto arguments) {
        this.owner = owner;
        this.classId = classId;
        this.scope = scope;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke() {
        // The owner context's components are cast to LoaderComponents; any other components type
        // throws ClassCastException here.
        ItemLoader loader = ((LoaderComponents) owner.context.components).loader;
        Container container = this.classId;
        ValueParameterProto parameter = arguments;
        return CollectionExtensions.toList(loader.loadPagedItems(container, scope, startIndex, endIndex, parameter));
    }
}
