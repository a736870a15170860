/*
 * Holder for an image with a caption and an icon; the constructor sets none of the three fields.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CaptionImageHolder extends recycler.BaseViewHolder {

    public ImageView imageView;

    public TextView captionView;

    public ImageView iconView;

    public CaptionImageHolder(View row) {
        super(row);
    }
}
