/*
 * Holder pairing a title text with an image; the constructor assigns neither field.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TitleImageHolder extends recycler.BaseViewHolder {

    public TextView titleView;
    public ImageView imageView;

    public TitleImageHolder(View row) {
        super(row);
    }
}
