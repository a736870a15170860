/*
 * Unchecked DateTimeException carrying either the caller's message or a default leap-second text.
 */
package app.time;

import java.time.DateTimeException;

public final class LeapSecondException extends DateTimeException {

	public LeapSecondException(String message) {
		super(message);
	}

	public LeapSecondException() {
		super("Leap second detected in input");
	}
}
