/*
 * Holder for an image inside a frame layout; both fields stay null until assigned.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class FrameImageHolder extends recycler.BaseViewHolder {

    public ImageView imageView;
    public FrameLayout frameView;

    public FrameImageHolder(View row) {
        super(row);
    }
}
