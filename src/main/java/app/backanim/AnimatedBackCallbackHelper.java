/*
 * Overrides callback creation so register installs a BackAnimationCallback, which also forwards
 * start, progress and cancel events.
 */
package app.backanim;

import android.window.OnBackInvokedCallback;

public final class AnimatedBackCallbackHelper extends BackCallbackHelper {
    @Override
    public final OnBackInvokedCallback createCallback(BackProgressListener listener) {
        return new BackAnimationCallback(this, listener);
    }
}
