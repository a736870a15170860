/*
 * Holder with one cover image field, which the constructor leaves null.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

public final class CoverHolder extends recycler.BaseViewHolder {

    public ImageView coverView;

    public CoverHolder(View row) {
        super(row);
    }
}
