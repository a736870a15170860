package app.callbacks;

import android.view.View;
import android.widget.ImageView;

/**
 * Row holder with three side-by-side images in a container, all unset.
 */
public final class TripleImageHolder extends recycler.BaseViewHolder {

    public View container;
    public ImageView leftView;
    public ImageView centerView;
    public ImageView rightView;

    public TripleImageHolder(View row) {
        super(row);
    }
}
