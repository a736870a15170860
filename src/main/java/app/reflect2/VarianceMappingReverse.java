package app.reflect2;

import kotlin.reflect.KVariance;

/**
 * Same shape as VarianceMappingForward, but the first two values are swapped: slot 1 holds 1, slot
 * 0 holds 2 and slot 2 holds 3. Each write is likewise guarded by a try that swallows
 * NoSuchFieldError and leaves the slot at 0 on error.
 */
public abstract class VarianceMappingReverse {

	public static final int[] $SwitchMap$app$reflect2$KVariance;

	static {
		int[] iArr = new int[ KVariance.values().length ];
		try {
			KVariance variance = KVariance.INVARIANT;
			iArr[1] = 1;
		} catch ( NoSuchFieldError e1 ) {
		}
		try {
			KVariance variance = KVariance.INVARIANT;
			iArr[0] = 2;
		} catch ( NoSuchFieldError e2 ) {
		}
		try {
			KVariance variance = KVariance.INVARIANT;
			iArr[2] = 3;
		} catch ( NoSuchFieldError e3 ) {
		}
		$SwitchMap$app$reflect2$KVariance = iArr;
	}
}
