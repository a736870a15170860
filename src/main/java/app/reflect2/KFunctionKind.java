/*
 * Empty subtype of KFunction that KFunction1, KFunction2 and KMutableFunction extend.
 */
package app.reflect2;

public interface KFunctionKind extends KFunction {
}
