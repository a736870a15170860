package app.callbacks;

import android.view.View;
import android.widget.ImageView;

/**
 * Grid cell of a media list: thumbnail, media-type icon, and the selection check with its tap
 * area; all unset until the adapter assigns them.
 */
public final class TripleImageHolder extends recycler.BaseViewHolder {

    public ImageView thumbnail;
    public ImageView typeIcon;
    public ImageView checkIcon;
    public View checkArea;

    public TripleImageHolder(View row) {
        super(row);
    }
}
