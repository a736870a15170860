package app.bundle;

import android.os.Bundle;

/**
 * Bundle argument types that may hold null or need more than one plain Bundle call. kind picks the
 * type: 0 int array, 1 float array, 2 nullable long, 3 boolean, 4 nullable int, 5 nullable float,
 * 6 nullable string, 7 nullable boolean, 8 nullable string array, 9 string array.
 */
public final class ExtendedType extends BundleType {

	public final int kind;

	public ExtendedType(int kind, boolean nullable) {
		super(nullable);
		this.kind = kind;
	}

	@Override
	public Object getValue(String argName, Bundle bundle) {
		switch (this.kind) {
			case 0:
				return bundle.getIntArray(argName);
			case 1:
				return bundle.getFloatArray(argName);
			case 3:
				// A missing boolean reads as false, not null.
				return bundle.getBoolean(argName);
			case 6:
				return bundle.getString(argName);
			case 8:
			case 9:
				return bundle.getStringArray(argName);
			default:
				// Nullable scalars: a missing or null entry reads as null.
				return bundle.get(argName);
		}
	}

	@Override
	public String getName() {
		switch (this.kind) {
			case 0:
				return "integer[]";
			case 1:
				return "float[]";
			case 2:
				return "long_nullable";
			case 3:
				return "boolean";
			case 4:
				return "integer_nullable";
			case 5:
				return "float_nullable";
			case 6:
				return "string_nullable";
			case 7:
				return "boolean_nullable";
			case 8:
				return "string_nullable[]";
			// Kind 9 and any unknown kind report string[].
			default:
				return "string[]";
		}
	}

	@Override
	public Object parseValue(String value) {
		// The nullable kinds read the text "null" as null.
		boolean isNull = "null".equals(value);
		switch (this.kind) {
			case 0:
				// One text value becomes a one-element array, e.g. "5" gives [5]; a text that is
				// not a number throws.
				return new int[]{SimpleType.parseInt(value)};
			case 1:
				return new float[]{Float.parseFloat(value)};
			case 2:
				return isNull ? null : SimpleType.parseLong(value);
			case 3:
				return SimpleType.parseBoolean(value);
			case 4:
				return isNull ? null : SimpleType.parseInt(value);
			case 5:
				return isNull ? null : Float.parseFloat(value);
			case 6:
				return isNull ? null : value;
			case 7:
				return isNull ? null : SimpleType.parseBoolean(value);
			default:
				// Kinds 8 and 9 keep "null" as text, so "null" gives an array holding that string.
				return new String[]{value};
		}
	}

	/**
	 * The array kinds append the parsed value to the default array; the others just parse.
	 */
	@Override
	public Object parseValueOrDefault(Object defaultValue, String value) {
		switch (this.kind) {
			case 0: {
				int[] parsed = (int[]) this.parseValue(value);
				if (defaultValue == null) {
					return parsed;
				}
				int[] previous = (int[]) defaultValue;
				// For example, a default of [1, 2] and the value "3" give [1, 2, 3], while a null
				// default gives just [3].
				int[] joined = java.util.Arrays.copyOf(previous, previous.length + parsed.length);
				System.arraycopy(parsed, 0, joined, previous.length, parsed.length);
				return joined;
			}
			case 1: {
				float[] parsed = (float[]) this.parseValue(value);
				if (defaultValue == null) {
					return parsed;
				}
				float[] previous = (float[]) defaultValue;
				float[] joined = java.util.Arrays.copyOf(previous, previous.length + parsed.length);
				System.arraycopy(parsed, 0, joined, previous.length, parsed.length);
				return joined;
			}
			case 8:
			case 9: {
				String[] parsed = (String[]) this.parseValue(value);
				if (defaultValue == null) {
					return parsed;
				}
				String[] previous = (String[]) defaultValue;
				String[] joined = java.util.Arrays.copyOf(previous, previous.length + parsed.length);
				System.arraycopy(parsed, 0, joined, previous.length, parsed.length);
				return joined;
			}
			default:
				// Scalar kinds leave the default to BundleType's own parseValueOrDefault.
				return super.parseValueOrDefault(defaultValue, value);
		}
	}

	@Override
	public void putValue(Bundle bundleToSet, String argName, Object value) {
		switch (this.kind) {
			case 0:
				bundleToSet.putIntArray(argName, (int[]) value);
				return;
			case 1:
				bundleToSet.putFloatArray(argName, (float[]) value);
				return;
			case 3:
				// Unboxing throws on null, so kind 3 needs a non-null value.
				bundleToSet.putBoolean(argName, (Boolean) value);
				return;
			case 6:
				bundleToSet.putString(argName, (String) value);
				return;
			case 8:
			case 9:
				bundleToSet.putStringArray(argName, (String[]) value);
				return;
			default:
				// Nullable scalars: null is stored as a null entry, anything else as its own type.
				if (value == null) {
					// The key is stored with no value, so bundle.get answers null while the key
					// stays present.
					bundleToSet.putSerializable(argName, null);
				} else if (value instanceof Long) {
					bundleToSet.putLong(argName, (Long) value);
				} else if (value instanceof Integer) {
					bundleToSet.putInt(argName, (Integer) value);
				} else if (value instanceof Float) {
					bundleToSet.putFloat(argName, (Float) value);
				} else {
					// Anything else is taken as a Boolean (kind 7); any other type throws
					// ClassCastException.
					bundleToSet.putBoolean(argName, (Boolean) value);
				}
		}
	}
}
