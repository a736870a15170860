/*
 * Property key that is also a no-argument Function0, with getGetter narrowed to KProperty0Getter.
 */
package app.reflect2;

import kotlin.jvm.functions.Function0;

public interface KProperty0 extends Function0, ReactionPropertyKey {

	KProperty0Getter getGetter();
}
