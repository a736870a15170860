/*
 * Getter type that is both a KFunctionTyped and a two-argument Function2, returned by
 * KProperty2Getter.
 */
package app.reflect2;

import kotlin.jvm.functions.Function2;

public interface KProperty1Getter extends KFunctionTyped, Function2 {
}
