/*
 * Click listener whose onClick ignores every click.
 */
package app.ui2;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
