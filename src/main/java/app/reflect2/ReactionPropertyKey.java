/*
 * Base of this package's property interfaces: a KCallable whose getter is typed as KFunctionTyped.
 */
package app.reflect2;

public interface ReactionPropertyKey extends KCallable {

	KFunctionTyped getGetter();
}
