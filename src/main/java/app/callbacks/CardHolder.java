package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for a card with icon, title and subtitle, all unset.
 */
public final class CardHolder extends recycler.BaseViewHolder {

    public ImageView iconView;

    public TextView titleView;

    public TextView subtitleView;

    public CardHolder(View row) {
        super(row);
    }
}
