/*
 * Looks up deserialized class data for a Kotlin class identifier.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;

public interface ClassResolver {
    ClassData resolveClass(ClassId reference);
}
