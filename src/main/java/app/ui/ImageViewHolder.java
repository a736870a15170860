/*
 * Recycler view holder exposing an imageView field that the constructor leaves null.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import recycler.BaseViewHolder;

public final class ImageViewHolder extends BaseViewHolder {
    public ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
