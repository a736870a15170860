/*
 * Immutable pair of an int type and a Bundle. The Bundle reference is kept as given, so later
 * changes to it show through extras.
 */
package app.bundle;

import android.os.Bundle;

public final class StateEntry {

	public final android.os.Bundle extras;

	public final int type;

	public StateEntry(int type, android.os.Bundle extras) {
		this.type = type;
		this.extras = extras;
	}
}
