/*
 * Holder with a single icon image field, left null by the constructor.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

public final class IconHolder extends recycler.BaseViewHolder {

    public ImageView iconView;

    public IconHolder(View row) {
        super(row);
    }
}
