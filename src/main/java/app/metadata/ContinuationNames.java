/*
 * Holds the fully qualified name of the experimental coroutines Continuation type, built once when
 * the class initializes.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class ContinuationNames {
    public static final FqName CONTINUATION_CLASS_ID;

    static {
        CONTINUATION_CLASS_ID = new FqName("kotlin.coroutines.experimental.Continuation");
    }
}
