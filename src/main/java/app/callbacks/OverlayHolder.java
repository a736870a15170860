/*
 * Holder for a frame layout with an image, an icon and a title; all four fields stay null after
 * construction.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class OverlayHolder extends recycler.BaseViewHolder {

    public FrameLayout frameView;

    public ImageView imageView;

    public ImageView iconView;

    public TextView titleView;

    public OverlayHolder(View row) {
        super(row);
    }
}
