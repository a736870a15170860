/*
 * Checked RemoteException whose getMessage is final and returns the same consume-failure text
 * whatever was passed in.
 */
package app.billing;

import android.os.RemoteException;

public final class ConsumeException extends RemoteException {

	public ConsumeException() {
	}

	@java.lang.Override
	public final java.lang.String getMessage() {
		return "Consume request failed: It's from Bazaar";
	}
}
