/*
 * Getter type that is both a KFunctionTyped and a one-argument Function1, returned by
 * KProperty1.getGetter.
 */
package app.reflect2;

import kotlin.jvm.functions.Function1;

public interface KMutableProperty0Getter extends KFunctionTyped, Function1 {
}
