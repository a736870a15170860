/*
 * Abstract base for typed Bundle argument handlers. Each instance carries a nullable flag, and
 * subclasses supply the name and the logic to read a value from a Bundle, put one into it and
 * parse one from a String. The static constants are single shared SimpleType or ExtendedType
 * instances.
 */
package app.bundle;

import android.os.Bundle;

public abstract class BundleType {

	public static final app.bundle.ExtendedType BOOLEAN_NON_NULL;

	public static final app.bundle.ExtendedType BOOLEAN_NULLABLE;

	public static final app.bundle.SimpleType FLOAT_ARRAY_NON_NULL;

	public static final app.bundle.ExtendedType FLOAT_ARRAY_NULLABLE;

	public static final app.bundle.SimpleType FLOAT_NON_NULL;

	public static final app.bundle.ExtendedType FLOAT_NULLABLE;

	public static final app.bundle.SimpleType INT_ARRAY_NON_NULL;

	public static final app.bundle.ExtendedType INT_ARRAY_NULLABLE;

	public static final app.bundle.SimpleType INT_NON_NULL;

	public static final app.bundle.ExtendedType INT_NULLABLE;

	public static final app.bundle.SimpleType LONG_NON_NULL;

	public static final app.bundle.ExtendedType LONG_NULLABLE;

	public static final app.bundle.ExtendedType STRING_ARRAY_NON_NULL;

	public static final app.bundle.ExtendedType STRING_ARRAY_NULLABLE;

	public static final app.bundle.SimpleType STRING_NON_NULL;

	public static final app.bundle.ExtendedType STRING_NULLABLE;

	public final boolean nullable;

	static {
		// The int argument only has meaning together with the class it is passed to. The same int
		// appears in both kinds of constant, for example 4 in FLOAT_NON_NULL and in INT_NULLABLE.
		INT_NON_NULL = new SimpleType(2, false);
		FLOAT_NON_NULL = new SimpleType(4, false);
		STRING_NON_NULL = new SimpleType(3, false);
		LONG_NON_NULL = new SimpleType(1, false);
		INT_NULLABLE = new ExtendedType(4, true);
		FLOAT_NULLABLE = new ExtendedType(5, true);
		STRING_NULLABLE = new ExtendedType(6, true);
		BOOLEAN_NULLABLE = new ExtendedType(7, true);
		BOOLEAN_NON_NULL = new ExtendedType(3, true);
		LONG_NULLABLE = new ExtendedType(2, true);
		INT_ARRAY_NON_NULL = new SimpleType(0, false);
		INT_ARRAY_NULLABLE = new ExtendedType(0, true);
		FLOAT_ARRAY_NULLABLE = new ExtendedType(1, true);
		FLOAT_ARRAY_NON_NULL = new SimpleType(5, true);
		STRING_ARRAY_NULLABLE = new ExtendedType(8, true);
		STRING_ARRAY_NON_NULL = new ExtendedType(9, true);
	}

	public BundleType(boolean nullable) {
		super();
		this.nullable = nullable;
	}

	public abstract java.lang.Object getValue(java.lang.String argName, android.os.Bundle bundle);

	public abstract java.lang.String getName();

	/**
	 * Returns parseValue(value) alone and never reads defaultValue, so a subclass that needs a
	 * fallback must override this method.
	 */
	public java.lang.Object parseValueOrDefault(java.lang.Object defaultValue, java.lang.String value) {
		return this.parseValue(value);
	}

	/**
	 * String.valueOf turns a null value into the text "null" and any other value into its toString
	 * result.
	 */
	public java.lang.String serializeValue(java.lang.Object value) {
		return String.valueOf(value);
	}

	public abstract java.lang.Object parseValue(java.lang.String value);

	public abstract void putValue(android.os.Bundle bundleToSet, java.lang.String argName, java.lang.Object value);

	/**
	 * Final, so every subclass prints as its getName result.
	 */
	@Override
	public final java.lang.String toString() {
		return this.getName();
	}
}
