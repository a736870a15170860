package app.messaging;

import com.google.firebase.encoders.proto.ProtoEnum;

/**
 * wireValue is the number returned by getNumber(); order of constants need not match it.
 */
public enum MessageType implements ProtoEnum {
	UNKNOWN(0),
	DATA_MESSAGE(1),
	TOPIC(2),
	DISPLAY_NOTIFICATION(3);

	public final int wireValue;

	@Override
	public final int getNumber() {
		return this.wireValue;
	}

	MessageType(int wireValue) {
		this.wireValue = wireValue;
	}
}
