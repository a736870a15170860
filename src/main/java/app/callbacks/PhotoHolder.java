/*
 * Holder with one photo image field, which construction leaves null.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

public final class PhotoHolder extends recycler.BaseViewHolder {

    public ImageView photoView;

    public PhotoHolder(View row) {
        super(row);
    }
}
