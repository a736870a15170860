/*
 * Holder with avatar, name and username fields plus a follow button and a button image; the
 * constructor sets none of them.
 */
package app.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ProfileHolder extends recycler.BaseViewHolder {
    public ImageView avatarView;
    public Button followButton;
    public TextView nameView;
    public TextView usernameView;
    public ImageView buttonView;
    public ProfileHolder(View row) {
        super(row);
    }
}
