/*
 * Each kind takes one branch in every method: getValue and putValue use the matching Bundle getter
 * or putter, getName gives the kind's name, and parseValue turns argument text into a value. The
 * array kinds parse a single element, which parseValueOrDefault appends to a given array.
 * ExtendedType calls the static parsers too.
 */
package app.bundle;

import android.os.Bundle;

/**
 * Bundle argument types read and written with the plain Bundle getters and putters. kind picks the
 * type: 0 int array, 1 long, 2 int, 3 string, 4 float, 5 float array.
 */
public final class SimpleType extends BundleType {

	public final int kind;

	public SimpleType(int kind, boolean nullable) {
		super(nullable);
		this.kind = kind;
	}

	/**
	 * Decimal, or hexadecimal after a "0x" prefix.
	 */
	static int parseInt(String value) {
		// Only a lower-case "0x" counts as a prefix: "0x1F" parses "1F" in base 16 to 31, while
		// "0X1F" falls to the decimal parse and throws.
		if (value.startsWith("0x")) {
			return Integer.parseInt(value.substring(2), 16);
		}
		return Integer.parseInt(value);
	}

	/**
	 * Like parseInt; a trailing "L" is dropped first.
	 */
	static long parseLong(String value) {
		// Only an upper-case L is stripped: "0x10L" becomes "0x10" and parses to 16.
		String number = value.endsWith("L") ? value.substring(0, value.length() - 1) : value;
		if (number.startsWith("0x")) {
			return Long.parseLong(number.substring(2), 16);
		}
		return Long.parseLong(number);
	}

	static boolean parseBoolean(String value) {
		// The match is exact and case sensitive, so "True" throws.
		if ("true".equals(value)) {
			return true;
		}
		if ("false".equals(value)) {
			return false;
		}
		throw new IllegalArgumentException("A boolean NavType only accepts \"true\" or \"false\" values.");
	}

	@Override
	public Object getValue(String argName, Bundle bundle) {
		// Bundle's getInt, getLong and getFloat give 0 for a missing key, while the array and
		// string getters give null.
		switch (this.kind) {
			case 0:
				return bundle.getIntArray(argName);
			case 1:
				return bundle.getLong(argName);
			case 2:
				return bundle.getInt(argName);
			case 3:
				return bundle.getString(argName);
			case 4:
				return bundle.getFloat(argName);
			default:
				return bundle.getFloatArray(argName);
		}
	}

	@Override
	public String getName() {
		switch (this.kind) {
			case 0:
				return "integer[]";
			case 1:
				return "long";
			case 2:
				return "integer";
			case 3:
				return "string";
			case 4:
				return "float";
			default:
				return "float[]";
		}
	}

	@Override
	public Object parseValue(String value) {
		switch (this.kind) {
			case 0:
				return new int[]{parseInt(value)};
			case 1:
				return parseLong(value);
			case 2:
				return parseInt(value);
			case 3:
				return value;
			case 4:
				return Float.parseFloat(value);
			default:
				return new float[]{Float.parseFloat(value)};
		}
	}

	/**
	 * The array kinds append the parsed value to the default array; the others just parse.
	 */
	@Override
	public Object parseValueOrDefault(Object defaultValue, String value) {
		// For kind 0, a default of [1, 2] and the text "3" give copyOf [1, 2, 0], and arraycopy
		// then fills the last slot to make [1, 2, 3]. The default array is left as it was, and a
		// null default yields just [3].
		switch (this.kind) {
			case 0: {
				int[] parsed = (int[]) this.parseValue(value);
				if (defaultValue == null) {
					return parsed;
				}
				int[] previous = (int[]) defaultValue;
				int[] joined = java.util.Arrays.copyOf(previous, previous.length + parsed.length);
				System.arraycopy(parsed, 0, joined, previous.length, parsed.length);
				return joined;
			}
			case 5: {
				float[] parsed = (float[]) this.parseValue(value);
				if (defaultValue == null) {
					return parsed;
				}
				float[] previous = (float[]) defaultValue;
				float[] joined = java.util.Arrays.copyOf(previous, previous.length + parsed.length);
				System.arraycopy(parsed, 0, joined, previous.length, parsed.length);
				return joined;
			}
			default:
				return super.parseValueOrDefault(defaultValue, value);
		}
	}

	@Override
	public void putValue(Bundle bundleToSet, String argName, Object value) {
		// A value of another boxed type fails the cast, and a null for kinds 1, 2 and 4 fails when
		// it is unboxed.
		switch (this.kind) {
			case 0:
				bundleToSet.putIntArray(argName, (int[]) value);
				return;
			case 1:
				bundleToSet.putLong(argName, (Long) value);
				return;
			case 2:
				bundleToSet.putInt(argName, (Integer) value);
				return;
			case 3:
				bundleToSet.putString(argName, (String) value);
				return;
			case 4:
				bundleToSet.putFloat(argName, (Float) value);
				return;
			default:
				bundleToSet.putFloatArray(argName, (float[]) value);
		}
	}
}
