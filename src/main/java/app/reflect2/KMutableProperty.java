/*
 * Property key that also exposes a setter, typed here as KFunctionKind.
 */
package app.reflect2;

public interface KMutableProperty extends ReactionPropertyKey {

	KFunctionKind getSetter();
}
