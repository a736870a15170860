package app.messaging;

import com.google.firebase.encoders.proto.ProtoEnum;

/**
 * getNumber() returns wireValue, the encoded value of each platform.
 */
public enum PlatformType implements ProtoEnum {
	UNKNOWN_OS(0),
	ANDROID(1),
	IOS(2),
	WEB(3);

	public final int wireValue;

	@Override
	public final int getNumber() {
		return this.wireValue;
	}

	PlatformType(int wireValue) {
		this.wireValue = wireValue;
	}
}
