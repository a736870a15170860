/*
 * Holder with a single avatar image field, left null by the constructor.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

public final class AvatarHolder extends recycler.BaseViewHolder {
    public ImageView avatar;
    public AvatarHolder(View row) {
        super(row);
    }
}
