/*
 * Holder with one divider view field, left null at construction.
 */
package app.callbacks;

import android.view.View;

public final class DividerHolder extends recycler.BaseViewHolder {

    public View dividerView;

    public DividerHolder(View row) {
        super(row);
    }
}
