/*
 * Unchecked exception whose message comes from an int error code. getMessage maps codes 0 to 4 to
 * fixed texts, and the String constructors set codes 5 and 6 so that their own message is returned
 * instead.
 */
package app.billing;

public final class BillingException extends java.lang.IllegalStateException {

	public static final int DEFAULT_CODE = 0;

	public final int errorCode;

	@java.lang.Override
	public java.lang.String getMessage() {
		switch (this.errorCode) {
			case 0:
				return "Bazaar is not installed";
			case 1:
				return "Bazaar is not updated";
			case 2:
				return "We can't communicate with Bazaar: Service is disconnected";
			case 3:
				return "Dynamic price not supported";
			case 4:
			return "Failed to receive response from Bazaar";
			// Codes 5 and 6 land here, as does any other int. The int constructor stores no
			// message, so new BillingException(9).getMessage() returns null.
			default:
				return super.getMessage();
		}
	}
	public BillingException(int errorCode) {
		super();
		this.errorCode = errorCode;
	}

    public BillingException(String message) {
        super(message);
        this.errorCode = 5;
    }

    public BillingException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = 6;
    }

}
