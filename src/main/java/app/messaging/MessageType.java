package app.messaging;

import o5.c_2;

/**
 * wireValue is the number returned by a(); order of constants need not match it.
 */
public enum MessageType implements c_2 {
	UNKNOWN(0),
	DATA_MESSAGE(1),
	TOPIC(2),
	DISPLAY_NOTIFICATION(3);

	public final int wireValue;

	@Override
	public final int a() {
		return this.wireValue;
	}

	MessageType(int wireValue) {
		this.wireValue = wireValue;
	}
}
