package app.ui2;

import app.animation.AnimationCallbackListener;
import app.misc.ViewVisibilityAnimatorListener;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;



/**
 * kind selects both the target's type and the action. A mismatched target throws
 * ClassCastException. (R8 had merged appcompat's popup and spinner layout listeners into it as
 * well; those kinds are kept verbatim in r8-split/app/ui2/GlobalLayoutActionLibraryPart.java, out
 * of the build.)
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
        }
    }
}
