package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder with an icon, title, value and arrow; the constructor sets none.
 */
public final class DetailHolder extends recycler.BaseViewHolder {

    public ImageView iconView;

    public TextView titleView;

    public TextView valueView;
    public ImageView arrowView;

    public DetailHolder(View row) {
        super(row);
    }
}
