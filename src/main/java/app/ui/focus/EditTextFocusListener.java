/*
 * One-shot window focus listener. When the window gains focus with the EditText already focused,
 * it posts an ActionRunnable for that view, then unregisters itself.
 */
package app.ui.focus;

import app.ixbevio.callbacks.ActionRunnable;

import android.view.ViewTreeObserver;
import android.widget.EditText;

public final class EditTextFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
  public final EditText view;

  public EditTextFocusListener(EditText view) {
    this.view = view;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      if (view.isFocused()) {
        ActionRunnable runnable = new ActionRunnable(10, view);
        view.post(runnable);
      }
      // Removal happens only on gaining focus, so a loss of focus keeps the listener registered
      // for the next gain.
      view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }
  }
}
