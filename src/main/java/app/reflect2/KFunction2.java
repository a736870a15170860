/*
 * Declares no members; it joins KFunctionKind with Kotlin's two-argument Function2.
 */
package app.reflect2;

import kotlin.jvm.functions.Function2;

public interface KFunction2 extends KFunctionKind, Function2 {
}
