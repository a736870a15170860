/*
 * Runs on the timer's background thread once the press delay has passed. It marks the owning touch
 * listener as long-pressed, then posts a PeekRunnable to the UI thread and stores it as the
 * listener's pending action.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import java.util.TimerTask;

public final class LongPressTimerTask extends TimerTask {
    public final LongPressTouchListener owner;
    public final View view;

    public LongPressTimerTask(LongPressTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        LongPressTouchListener owner = this.owner;
        owner.longPressed = true;
        PeekRunnable action = new PeekRunnable(this);
        owner.pendingAction = action;
        // The host config's context must be an Activity, or this cast fails.
        Activity activity = (Activity) owner.host.config.context;
        activity.runOnUiThread(action);
    }
}
