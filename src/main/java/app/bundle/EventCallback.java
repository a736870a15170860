/*
 * Callback with one method that receives a NavController, the matched NavDestination and a Bundle.
 */
package app.bundle;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public interface EventCallback {

	void onEvent(NavController controller, NavDestination matchedElement, Bundle bundle);
}
