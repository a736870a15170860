/*
 * Empty subtype of KFunction, extended by the getter interfaces of this package.
 */
package app.reflect2;

public interface KFunctionTyped extends KFunction {
}
