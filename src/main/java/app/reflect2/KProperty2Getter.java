/*
 * Property key that is also a two-argument Function2, with getGetter narrowed to KProperty1Getter.
 */
package app.reflect2;

import kotlin.jvm.functions.Function2;

public interface KProperty2Getter extends Function2, ReactionPropertyKey {

	KProperty1Getter getGetter();
}
