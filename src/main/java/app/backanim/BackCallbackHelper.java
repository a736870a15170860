/*
 * Registers at most one OnBackInvokedCallback with a view's dispatcher and removes it again. The
 * callback field records the registration, and createCallback is the hook subclasses override to
 * change the callback type.
 */
package app.backanim;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackHelper {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackProgressListener listener) {
        Objects.requireNonNull(listener);
        return new BackCallbackWrapper(0, listener);
    }

    public void register(BackProgressListener listener, View view, boolean isSystem) {
        // While a callback is held, further register calls do nothing, so the first listener stays
        // until unregister.
        if (callback != null) {
            return;
        }
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }
        callback = createCallback(listener);
        // 1000000 is the platform's PRIORITY_OVERLAY and 0 its PRIORITY_DEFAULT.
        dispatcher.registerOnBackInvokedCallback(isSystem ? 1000000 : 0, callback);
    }

    public void unregister(View view) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }
        dispatcher.unregisterOnBackInvokedCallback(callback);
        // Clearing the field lets register run again and makes BackAnimationCallback ignore later
        // events.
        callback = null;
    }
}
