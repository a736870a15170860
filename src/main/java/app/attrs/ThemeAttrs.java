/*
 * Holds one shared, fixed table of attribute ids as a public static int array.
 */
package app.attrs;

public abstract class ThemeAttrs {
	public static final int[] attrIds = {
			16843071,
			16843072,
			2130968746,
			2130968747,
			2130968748,
			2130968750,
			2130968751,
			2130968752,
			2130968926,
			2130968927,
			2130968929,
			2130968930,
			2130968932
	};
}
