/*
 * Builds a view outline from a ShapeableImageView's shape. A ShapeDrawable made from the view's w
 * member gets the view's p rectangle as bounds and then writes the outline. When w is null,
 * nothing is written.
 */
package app.shape;

import app.permission.ShapeDrawable;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

// Outline that follows the image view's shape; the shape drawable is created on first use.
public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final ShapeableImageView shapeView;
    /**
     * Scratch Rect reused on every call, so getOutline does not allocate one.
     */
    public final Rect bounds = new Rect();

    public ShapeOutlineProvider(ShapeableImageView view) {
        super();
        shapeView = view;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView imageView = this.shapeView;
        if (imageView.w == null) {
            return;
        }
        if (imageView.v == null) {
            imageView.v = new ShapeDrawable(imageView.w);
        }
        RectF p = imageView.p;
        Rect rect = this.bounds;
        // setBounds takes integer bounds, so the float rectangle is rounded first.
        p.round(rect);
        imageView.v.setBounds(rect);
        imageView.v.getOutline(outline);
    }
}
