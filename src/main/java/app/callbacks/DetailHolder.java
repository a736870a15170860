package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Image row of the activity list: the actor's avatar, the activity text, its time and the
 * media it is about; the constructor sets none.
 */
public final class DetailHolder extends recycler.BaseViewHolder {

    public ImageView avatarView;

    public TextView nameView;

    public TextView createdAtView;
    public ImageView mediaImageView;

    public DetailHolder(View row) {
        super(row);
    }
}
