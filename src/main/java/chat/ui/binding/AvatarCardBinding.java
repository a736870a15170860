/*
 * Exposes an avatar card layout as a ViewBinding, with its ConstraintLayout as the root.
 */
package chat.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class AvatarCardBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final ShapeableImageView infoHost;
	public final FrameLayout loadingArea;

	public AvatarCardBinding(ConstraintLayout root, ImageView avatarImage, ShapeableImageView bgImage,
			FrameLayout loadingArea, ProgressBar loadingSpinner) {
		this.root = root;
		// infoHost holds the bgImage argument, not avatarImage.
		this.infoHost = bgImage;
		this.loadingArea = loadingArea;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
