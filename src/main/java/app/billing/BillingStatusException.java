/*
 * Checked exception carrying an int errorCode that each constructor either takes from the caller
 * or fixes at 0, 5 or 2. getMessage replaces the stored message only for code 0.
 */
package app.billing;

import com.google.android.gms.common.api.Status;

public class BillingStatusException extends java.lang.Exception {

	public final int errorCode;

	@java.lang.Override
	public java.lang.String getMessage() {
		switch (this.errorCode) {
			case 0:
				return "The purchase was hijacked and it's not a valid purchase";
			// Codes other than 0 keep the constructor's message, so new BillingStatusException(0,
			// "x", cause) still reports the fixed text rather than "x".
			default:
				return super.getMessage();
		}
	}

	public BillingStatusException() {
		super();
		this.errorCode = 0;
	}

    public BillingStatusException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public BillingStatusException(Status status) {
        // Message is the status code and message text, with an empty string when the text is null.
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.errorCode = 5;
    }

    public BillingStatusException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Throwable(cause) sets the message to cause.toString(), or to null for a null cause.
     */
    public BillingStatusException(Throwable cause) {
        super(cause);
        this.errorCode = 2;
    }

}
