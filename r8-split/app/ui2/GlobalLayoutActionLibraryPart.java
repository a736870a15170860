/*
 * Reacts to global layout passes for popups and a spinner, with kind selecting the branch and
 * target cast to its type. Kinds 4 and 5 dismiss the popup when its anchor is missing or not
 * shown, and otherwise call c() on the shown content. Kind 6 unregisters itself after its first
 * pass. Every other kind checks that the anchor is attached and visible before calling s() and
 * c(), and dismisses otherwise.
 */
package app.ui2;

// Split off app.ui2.GlobalLayoutAction (an R8 merge of global-layout listeners). Left out of the
// build: kinds 4 to 7 are the layout listeners of appcompat's menu popups (CascadingMenuPopup,
// StandardMenuPopup) and AppCompatSpinner (its text direction and dropdown popup), which the served
// appcompat library holds. Only the app's kinds (0 to 3) stay in GlobalLayoutAction.

import android.view.View;
import android.view.ViewTreeObserver;
import java.util.ArrayList;
import n.C_2;
import o.K_2;
import o.N;

public final class GlobalLayoutActionLibraryPart implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public GlobalLayoutActionLibraryPart(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 4: {
                final n.f_2 popup = (n.f_2) target;
                if (!popup.a()) {
                    return;
                }
                // An empty list or a first item whose a.M is true ends the pass without
                // dismissing; only the first item is tested, but every item is updated below.
                ArrayList<n.e_2> items = popup.v;
                n.e_2 firstItem = items.size() > 0 ? items.get(0) : null;
                if (firstItem == null || firstItem.a.M) {
                    return;
                }
                View anchor = popup.C;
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
                // Returns when a() is false or v.M is true, mirroring kind 4 for a single v.
                if (!sub.a() || sub.v.M) {
                    return;
                }
                View anchor = sub.A;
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
                // Removing itself after the first pass means this listener runs once per
                // registration.
                ViewTreeObserver observer = spinnerView.getViewTreeObserver();
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            default: {
                K_2 popup = (K_2) target;
                View anchor = popup.V;
                // getGlobalVisibleRect writes the visible area into popup.T and returns false when
                // the anchor is entirely clipped, so a scrolled-away anchor also dismisses the
                // popup.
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
