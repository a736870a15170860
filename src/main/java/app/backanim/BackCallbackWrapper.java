/*
 * One OnBackInvokedCallback type whose kind picks how target is called: 0 calls a
 * BackProgressListener's onInvoke, 1 a Kotlin Function0, 2 an AppCompatDelegate's onBackPressed,
 * and any other kind a Runnable. A target of the wrong type for its kind fails with
 * ClassCastException when back is invoked.
 */
package app.backanim;

import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.functions.Function0;

import java.lang.reflect.Method;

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
                Function0 action = (Function0) target;
                action.invoke();
                return;
            }
            case 2: {
                AppCompatDelegate callback = (AppCompatDelegate) target;
                // onBackPressed of the delegate implementation is package-private in appcompat, so
                // it is reached by reflection.
                try {
                    // getDeclaredMethod looks only at the delegate's runtime class, not its
                    // superclasses, so the method has to be declared there.
                    Method onBackPressed = callback.getClass().getDeclaredMethod("onBackPressed");
                    onBackPressed.setAccessible(true);
                    onBackPressed.invoke(callback);
                } catch (ReflectiveOperationException e) {
                    // Reflection failures are rethrown unchecked, since onBackInvoked cannot
                    // declare checked exceptions.
                    throw new IllegalStateException(e);
                }
                return;
            }
            default: {
                Runnable runnable = (Runnable) target;
                runnable.run();
                return;
            }
        }
    }
}
