/*
 * Holder with a single thumbnail image field, left null by the constructor.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

public final class ThumbnailHolder extends recycler.BaseViewHolder {

    public ImageView thumbnail;

    public ThumbnailHolder(View row) {
        super(row);
    }
}
