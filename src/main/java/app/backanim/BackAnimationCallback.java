/*
 * Adapts the platform's animated back callback to a BackProgressListener. Start and progress
 * events have their BackEvent wrapped in BackEventCompat, while cancel and invoke are forwarded
 * directly. It reads the owning helper's callback field, which BackCallbackHelper.register sets
 * and unregister clears.
 */
package app.backanim;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

public final class BackAnimationCallback implements OnBackAnimationCallback {
    public final AnimatedBackCallbackHelper helper;
    public final BackProgressListener listener;

    public BackAnimationCallback(AnimatedBackCallbackHelper helper, BackProgressListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onBackCancelled() {
        // Once unregister has nulled the helper's callback, cancel, progress and start events are
        // dropped; invoke has no such check.
        if (helper.callback == null) {
            return;
        }
        listener.onCancel();
    }

    @Override
    public final void onBackInvoked() {
        listener.onInvoke();
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (helper.callback == null) {
            return;
        }
        listener.onProgress(new BackEventCompat(backEvent));
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        if (helper.callback == null) {
            return;
        }
        listener.onStart(new BackEventCompat(backEvent));
    }
}
