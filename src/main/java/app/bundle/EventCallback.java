package app.bundle;

import android.os.Bundle;

/**
 * Called with the controller, the matched element and a bundle of extra data.
 */
public interface EventCallback {

	void onEvent(Controller controller, MatchedElement matchedElement, Bundle bundle);
}
