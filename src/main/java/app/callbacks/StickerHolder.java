/*
 * Holder with one sticker image field, which the constructor leaves null.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

public final class StickerHolder extends recycler.BaseViewHolder {

    public ImageView stickerView;

    public StickerHolder(View row) {
        super(row);
    }
}
