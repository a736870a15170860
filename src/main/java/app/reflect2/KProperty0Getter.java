/*
 * Getter type that is both a KFunctionTyped and a no-argument Function0.
 */
package app.reflect2;

import kotlin.jvm.functions.Function0;

public interface KProperty0Getter extends KFunctionTyped, Function0 {
}
