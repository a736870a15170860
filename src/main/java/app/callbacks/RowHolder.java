/*
 * Holder for a row with icon, badge, title, divider and constraint-layout container fields; the
 * constructor forwards the row and assigns none of them.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowHolder extends recycler.BaseViewHolder {

    public View divider;
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;
    public ConstraintLayout container;

    public RowHolder(View row) {
        super(row);
    }
}
