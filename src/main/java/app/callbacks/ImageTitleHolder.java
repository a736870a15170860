/*
 * Holder pairing an image with a title text; the constructor assigns neither field.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTitleHolder extends recycler.BaseViewHolder {

    public ImageView imageView;
    public TextView titleView;
    
    public ImageTitleHolder(View row) {
        super(row);
    }
}
