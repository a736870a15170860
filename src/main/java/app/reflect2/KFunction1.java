/*
 * Declares no members; it joins KFunctionKind with Kotlin's three-argument Function3.
 */
package app.reflect2;

import kotlin.jvm.functions.Function3;

public interface KFunction1 extends KFunctionKind, Function3 {
}
