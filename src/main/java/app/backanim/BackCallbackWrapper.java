package app.backanim;

import android.window.OnBackInvokedCallback;

import c.C_2;

/**
 * A single callback type for several targets. kind decides how target is cast and called, so a
 * mismatched pair throws ClassCastException on back.
 */
public final class BackCallbackWrapper implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallbackWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (kind) {
            case 0: {
                BackProgressListener listener = (BackProgressListener) target;
                listener.onInvoke();
                return;
            }
            case 1: {
                C_2 action = (C_2) target;
                action.invoke();
                return;
            }
            case 2: {
                app.dispatch4.C_2 callback = (app.dispatch4.C_2) target;
                callback.H();
                return;
            }
            // Any kind other than 0, 1 or 2 must carry a Runnable.
            default: {
                Runnable runnable = (Runnable) target;
                runnable.run();
                return;
            }
        }
    }
}
