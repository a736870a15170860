/*
 * Bridges bottom sheet behavior events to a hosting sheet or dialog. When the sheet reaches the
 * hidden state, the object held in target is closed, and kind chooses which cast and close call
 * apply. Slide events are routed by the same kind to per-kind hooks.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ActionCallback extends BottomSheetBehavior.BottomSheetCallback {
    // Selects the branch: 0 expects a CreateStorySheet target, 1 a CreateStoryBottomSheet, and any
    // other value a BottomSheetDialog. A mismatched target throws ClassCastException only once the
    // sheet is hidden.
    public final int kind;
    public final Object target;


    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (kind) {
            case 0 -> {
                // Other states, such as collapsed or expanded, leave the target open.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ((CreateStorySheet) target).dismiss();
                }
            }
            case 1 -> {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ((CreateStoryBottomSheet) target).dismiss();
                }
            }
            default -> {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ((BottomSheetDialog) target).cancel();
                }
            }
        }

    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        switch (kind) {
            case 0 -> {
                onExpanded(bottomSheet);
            }
            case 1 -> {
                onCollapsed(bottomSheet);
            }
            default -> {
                onDismissed(bottomSheet);
            }
        }
    }

    private void onExpanded(View bottomSheet) {
    }

    private void onCollapsed(View bottomSheet) {
    }

    private void onDismissed(View bottomSheet) {
    }
}
