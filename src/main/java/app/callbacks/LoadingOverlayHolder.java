/*
 * Holder for a frame with an image, a title and an InsLoadingView; the constructor only passes the
 * row to the base holder, so all four are null.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldevia.hami.view.InsLoadingView;

public final class LoadingOverlayHolder extends recycler.BaseViewHolder {

    public FrameLayout frameView;

    public ImageView imageView;

    public InsLoadingView loadingView;

    public TextView titleView;

    public LoadingOverlayHolder(View row) {
        super(row);
    }
}
