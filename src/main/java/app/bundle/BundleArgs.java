/*
 * Two shared constants built once at class load: an empty ArrayMap and a one-element Class array
 * holding Bundle.class. Both are public mutable instances.
 */
package app.bundle;

import android.os.Bundle;

import androidx.collection.ArrayMap;

public abstract class BundleArgs {

	public static final ArrayMap DEFAULT_FACTORY;

	public static final Class[] BUNDLE_ARG_TYPES;
	static {
		Class[] argTypes = new Class[1];
		argTypes[0] = Bundle.class;
		BUNDLE_ARG_TYPES = argTypes;
		DEFAULT_FACTORY = new ArrayMap(0);
	}
}
