package app.ui2;

import app.animation.AnimationCallbackListener;
import app.misc.ViewVisibilityAnimatorListener;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import n.C_2;

import o.K_2;
import o.N;

/**
 * kind selects both the target's type and the action. A mismatched target throws
 * ClassCastException.
 */
public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public GlobalLayoutAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
                // Centers the preview card in its frame, shifted down by marginTop. Integer halves:
                // a frame 101 wide and a card 40 wide give 50 - 20 = 30. The listener stays
                // registered, so this reruns on every layout.
                TouchHost watcher = (TouchHost) target;
                watcher.position = new float[2];
                watcher.position[0] = (watcher.frame.getWidth() / 2) - (watcher.contentView.getWidth() / 2);
                watcher.position[1] = (watcher.frame.getHeight() / 2) - (watcher.contentView.getHeight() / 2) + watcher.marginTop;
                return;
            }
            case 1: {
                TextView view = (TextView) target;
                // Removed first so the entry animation runs only once. The width is known only
                // after layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Starts one width to the right and transparent. translationXBy(-distance) ends at
                // 0 over 500 ms.
                float distance = view.getWidth();
                view.setTranslationX(distance);
                view.setAlpha(0.0F);
                // Set GONE here; visibility during the animation is left to the attached listener.
                view.setVisibility(View.GONE);
                view.animate()
                        .translationXBy(-distance)
                        .setDuration(500L)
                        .alphaBy(1.0F)
                        .setListener(new AnimationCallbackListener(7, view))
                        .start();
                return;
            }
            case 2: {
                View view = (View) target;
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float distance = view.getWidth();
                // Same entry as kind 1, but sliding in from the left.
                view.setTranslationX(-distance);
                view.setAlpha(0.0F);
                view.setVisibility(View.GONE);
                view.animate()
                        .translationXBy(distance)
                        .setDuration(500L)
                        .alphaBy(1.0F)
                        .setListener(new ViewVisibilityAnimatorListener(view, 0))
                        .start();
                return;
            }
            case 3: {
                ImageView view = (ImageView) target;
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float offset = view.getHeight();
                // Drops in from one height above over 1000 ms.
                view.setTranslationY(-offset);
                view.setAlpha(0.0F);
                view.setVisibility(View.GONE);
                view.animate()
                        .translationYBy(offset)
                        .setDuration(1000L)
                        .alphaBy(1.0F)
                        .setListener(new AnimationCallbackListener(8, view))
                        .start();
                return;
            }
            case 4: {
                final n.f_2 popup = (n.f_2) target;
                if (!popup.a()) {
                    return;
                }
                ArrayList<n.e_2> items = popup.v;
                // An empty item list gives a null first item and an early return.
                n.e_2 firstItem = items.size() > 0 ? items.get(0) : null;
                if (firstItem == null || firstItem.a.M) {
                    return;
                }
                View anchor = popup.C;
                // An anchor that is missing or no longer shown dismisses instead of updating.
                if (anchor == null || !anchor.isShown()) {
                    popup.dismiss();
                    return;
                }
                for (n.e_2 item : items) {
                    item.a.c();
                }

                return;
            }
            case 5: {
                final C_2 sub = (C_2) target;
                if (!sub.a() || sub.v.M) {
                    return;
                }
                View anchor = sub.A;
                // Dismisses when the anchor is missing or hidden, otherwise calls c().
                if (anchor == null || !anchor.isShown()) {
                    sub.dismiss();
                } else {
                    sub.v.c();
                }
                return;
            }
            case 6: {
                N spinnerView = (N) target;
                if (!spinnerView.getInternalPopup().a()) {
                    int direction = spinnerView.getTextDirection();
                    int alignment = spinnerView.getTextAlignment();
                    spinnerView.t.l(direction, alignment);
                }
                // The listener is removed after the first layout. The observer is null-checked
                // first.
                ViewTreeObserver observer = spinnerView.getViewTreeObserver();
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            default: {
                K_2 popup = (K_2) target;
                // Not removed here, so every layout pass checks the anchor again. T receives the
                // anchor's visible rectangle.
                View anchor = popup.V;
                boolean isVisible = anchor.isAttachedToWindow() && anchor.getGlobalVisibleRect(popup.T);
                if (isVisible) {
                    popup.s();
                    popup.c();
                } else {
                    popup.dismiss();
                }
            }
        }
    }
}
