/*
 * Describes one parameter by its index, Kotlin parameter kind, name, type, and optional and vararg
 * flags.
 */
package app.reflect2;

public interface KParameter extends KAnnotated {

	int getIndex();

	kotlin.reflect.KParameter.Kind getKind();

	String getName();

	KType getType();

	boolean isOptional();

	boolean isVararg();
}
