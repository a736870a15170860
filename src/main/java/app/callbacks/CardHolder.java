package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Text row of the activity list: the actor's avatar, the activity text and its time, all unset.
 */
public final class CardHolder extends recycler.BaseViewHolder {

    public ImageView avatarView;

    public TextView nameView;

    public TextView createdAtView;

    public CardHolder(View row) {
        super(row);
    }
}
