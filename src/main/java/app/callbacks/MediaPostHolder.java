/*
 * Holder with title and subtitle text plus icon, badge and main image fields; the constructor
 * leaves all five unset.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MediaPostHolder extends recycler.BaseViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView badgeView;
    public ImageView imageView;
    public MediaPostHolder(View row) {
        super(row);
    }
}
