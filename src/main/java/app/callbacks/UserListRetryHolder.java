package app.callbacks;

import android.view.View;
import android.widget.ImageView;

/**
 * Last row of a user list whose next page failed to load; touching its icon retries the page.
 */
public final class UserListRetryHolder extends recycler.BaseViewHolder {
    public ImageView retryIcon;

    public UserListRetryHolder(View row) {
        super(row);
    }
}
