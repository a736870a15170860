package app.metadata;

import proto.TypeProto;

import types.ResolvedType;
import types.SimpleType;

public interface TypeResolver {
    /**
     * Builds a function type from the proto, a name and two simple types.
     */
    ResolvedType resolveFunction(TypeProto type, String name, SimpleType first,
                                 SimpleType second);
}
