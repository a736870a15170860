/*
 * Click listener whose onClick returns at once without reading the view.
 */
package app.callbacks;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored.
    }
}
