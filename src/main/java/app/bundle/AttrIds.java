/*
 * Three int arrays filled once in the static block. They are shared public instances, so writing
 * an element changes it for every reader.
 */
package app.bundle;

public abstract class AttrIds {

	public static final int[] MAIN_ATTRS;

	public static final int[] SECONDARY_ATTRS;

	public static final int[] TERTIARY_ATTRS;

	static {
		MAIN_ATTRS = new int[]{16842755, 2130968578, 2130968971, 2130968972, 2130970932};
		SECONDARY_ATTRS = new int[]{2130969567};
		TERTIARY_ATTRS = new int[]{2130969158};
	}
}
