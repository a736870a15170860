/*
 * Produces a KotlinType from a protobuf type entry, a name string and two simple types supplied by
 * the caller.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public interface TypeResolver {
    KotlinType resolveFunction(ProtoBuf.Type type, String name, SimpleType first,
                                 SimpleType second);
}
