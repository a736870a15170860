/*
 * Holder with one progress bar field; the constructor only forwards the row.
 */
package app.callbacks;

import android.view.View;
import android.widget.ProgressBar;

public final class SmallLoaderHolder extends recycler.BaseViewHolder {

    public ProgressBar progressBar;

    public SmallLoaderHolder(View row) {
        super(row);
    }
}
