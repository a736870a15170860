package app.messaging;

import com.google.firebase.encoders.proto.ProtoEnum;

/**
 * wireValue is the number returned by getNumber() for encoding; keep it stable when reordering.
 */
public enum MessageEvent implements ProtoEnum {
	UNKNOWN_EVENT(0),
	MESSAGE_DELIVERED(1),
	MESSAGE_OPEN(2);

	public final int wireValue;

	@Override
	public final int getNumber() {
		return this.wireValue;
	}

	MessageEvent(int wireValue) {
		this.wireValue = wireValue;
	}
}
