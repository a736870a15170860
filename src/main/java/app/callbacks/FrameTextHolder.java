/*
 * Holder for a frame with an icon, title and subtitle; the constructor only passes the row to the
 * base holder.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class FrameTextHolder extends recycler.BaseViewHolder {

    public FrameLayout frameView;

    public ImageView iconView;

    public TextView titleView;

    public TextView subtitleView;

    public FrameTextHolder(View row) {
        super(row);
    }
}
