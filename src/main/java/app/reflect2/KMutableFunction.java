/*
 * Joins KFunctionKind with one-argument Function1 and serves as KMutableProperty0's setter type.
 */
package app.reflect2;

import kotlin.jvm.functions.Function1;

public interface KMutableFunction extends KFunctionKind, Function1 {
}
