/*
 * Row holder with icon, title, subtitle and action-button fields; the constructor only hands the
 * row to the base holder, leaving them null.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ActionHolder extends recycler.BaseViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public MaterialButton actionButton;

    public ActionHolder(View row) {
        super(row);
    }
}
