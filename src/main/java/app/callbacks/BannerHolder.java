/*
 * Holder with one banner image field that the constructor leaves null.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

public final class BannerHolder extends recycler.BaseViewHolder {

    public ImageView bannerView;

    public BannerHolder(View row) {
        super(row);
    }
}
