/*
 * Turns a press held for 200 ms into a long-press mode in which finger movement over registered
 * targets is tracked. A down event arms a Timer whose LongPressTimerTask sets longPressed. From
 * then on, each move hit-tests every TouchTarget on screen and starts or cancels that target's 50
 * ms task, and an up or cancel ends the gesture through finishTouch. The touch is consumed only
 * while longPressed is true.
 */
package app.ui2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

public final class LongPressTouchListener implements View.OnTouchListener {
    public final TouchHost host;
    public Runnable pendingAction;
    public final int touchMode;
    public boolean longPressed;

    public LongPressTouchListener(TouchHost host, int touchMode) {
        this.host = host;
        this.touchMode = touchMode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TouchHost watcher = host;
        // Action 0 is ACTION_DOWN; the host's longPressTimer must already be non-null, since the
        // previous timer is cancelled before a new one replaces it.
        if (motionEvent.getAction() == 0) {
            longPressed = false;
            watcher.longPressTimer.cancel();
            // pendingAction is replaced, not cleared, so once any action has been set, each later
            // down, up or cancel posts a fresh PressRunnable.
            if (pendingAction != null) {
                pendingAction = new PressRunnable(this, view, 7, false);
                Activity activity = (Activity) watcher.config.context;
                activity.runOnUiThread(pendingAction);
            }
            watcher.longPressTimer = new Timer();
            watcher.longPressTimer.schedule(new LongPressTimerTask(this, view), 200L);
        } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            watcher.longPressTimer.cancel();
            if (pendingAction != null) {
                pendingAction = new PressRunnable(this, view, 7, false);
                Activity activity = (Activity) watcher.config.context;
                activity.runOnUiThread(pendingAction);
            }
        }
        if (longPressed) {
            if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                watcher.finishTouch();
            } else if (motionEvent.getAction() == 2) {
                watcher.touchX = (int) motionEvent.getRawX();
                watcher.touchY = (int) motionEvent.getRawY();
                if (watcher.config.target != null) {
                    for (int i = 0; i < watcher.targets.size(); i++) {
                        TouchTarget touchTarget = (TouchTarget) watcher.targets.get(i);
                        View childView = touchTarget.view;
                        int x = watcher.touchX;
                        int y = watcher.touchY;

                        int[] childLocation = new int[2];
                        childView.getLocationOnScreen(childLocation);

                        int childX = childLocation[0];
                        int childY = childLocation[1];
                        int childWidth = childView.getWidth();
                        int childHeight = childView.getHeight();

                        // Bounds are inclusive: a child at (100, 200) sized 50 by 40 contains x
                        // from 100 to 150 and y from 200 to 240.
                        boolean childContainsPoint = x >= childX
                                && x <= childX + childWidth
                                && y >= childY
                                && y <= childY + childHeight;
                        // A non-null timer marks a target already entered, so staying inside does
                        // not restart its task.
                        if (childContainsPoint && touchTarget.timer == null) {
                            Timer timer = new Timer();
                            touchTarget.mode = touchMode;
                            timer.schedule(new TouchTargetTask(touchTarget, watcher, touchMode), 50L);
                            touchTarget.timer = timer;
                        } else if (!childContainsPoint && touchTarget.timer != null) {
                            touchTarget.timer.cancel();
                            touchTarget.timer = null;
                            // Only the active target, when left, posts a TooltipShowRunnable with
                            // its previous mode, then has its mode and the host's active target
                            // reset.
                            if (touchTarget == watcher.activeTarget) {
                                int previousMode = touchTarget.mode;
                                new Handler(Looper.getMainLooper()).post(new TooltipShowRunnable(watcher, touchTarget.view, previousMode, 1));
                                touchTarget.mode = -1;
                                watcher.activeTarget = null;
                            }
                        }

                    }
                }
            }
            // Events reach the gesture detector only during a long press.
            GestureDetector detector = watcher.gestureDetector;
            if (detector != null) {
                detector.onTouchEvent(motionEvent);
            }
        }
        return longPressed;
    }
}
