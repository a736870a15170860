/*
 * Holder with one spinner progress bar field, left null at construction.
 */
package app.callbacks;

import android.view.View;
import android.widget.ProgressBar;

public final class SpinnerHolder extends recycler.BaseViewHolder {

    public ProgressBar spinner;

    public SpinnerHolder(View row) {
        super(row);
    }
}
