/*
 * Holder with a single image field, which the constructor leaves null.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

public final class GalleryHolder extends recycler.BaseViewHolder {

    public ImageView imageView;

    public GalleryHolder(View row) {
        super(row);
    }
}
