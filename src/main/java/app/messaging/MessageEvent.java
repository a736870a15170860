package app.messaging;

import o5.c_2;

/**
 * wireValue is the number returned by a() for encoding; keep it stable when reordering.
 */
public enum MessageEvent implements c_2 {
	UNKNOWN_EVENT(0),
	MESSAGE_DELIVERED(1),
	MESSAGE_OPEN(2);

	public final int wireValue;

	@Override
	public final int a() {
		return this.wireValue;
	}

	MessageEvent(int wireValue) {
		this.wireValue = wireValue;
	}
}
