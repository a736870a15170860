/*
 * Holder with one floating action button field that the constructor does not assign.
 */
package app.callbacks;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabHolder extends recycler.BaseViewHolder {

    public FloatingActionButton fab;

    public FabHolder(View row) {
        super(row);
    }
}
