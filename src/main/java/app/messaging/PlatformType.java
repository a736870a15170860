package app.messaging;

import o5.c_2;

/**
 * a() returns wireValue, the encoded value of each platform.
 */
public enum PlatformType implements c_2 {
	UNKNOWN_OS(0),
	ANDROID(1),
	IOS(2),
	WEB(3);

	public final int wireValue;

	@Override
	public final int a() {
		return this.wireValue;
	}

	PlatformType(int wireValue) {
		this.wireValue = wireValue;
	}
}
