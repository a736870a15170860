/*
 * Property key that is also a one-argument Function1, reading a value from a given object and
 * exposing a KMutableProperty0Getter.
 */
package app.reflect2;

import kotlin.jvm.functions.Function1;

public interface KProperty1 extends Function1, ReactionPropertyKey {

	Object get( Object obj );

	KMutableProperty0Getter getGetter();
}
