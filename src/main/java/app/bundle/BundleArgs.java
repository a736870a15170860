package app.bundle;

import android.os.Bundle;

public abstract class BundleArgs {

	public static final v.e_2 DEFAULT_FACTORY;

	/**
	 * A one-element parameter list holding the Bundle class, kept for reflective lookups.
	 */
	public static final Class[] BUNDLE_ARG_TYPES;
	static {
		Class[] argTypes = new Class[1];
		argTypes[0] = Bundle.class;
		BUNDLE_ARG_TYPES = argTypes;
		DEFAULT_FACTORY = new v.e_2(0);
	}
}
