/*
 * Holder with a single progress bar field that the constructor does not assign.
 */
package app.callbacks;

import android.view.View;
import android.widget.ProgressBar;

public final class ProgressHolder extends recycler.BaseViewHolder {

    public ProgressBar progressBar;

    public ProgressHolder(View row) {
        super(row);
    }
}
